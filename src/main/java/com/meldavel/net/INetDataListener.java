/*
 * Callbacks receiving a request's typed result, an error code and message, or completion.
 */
package com.meldavel.net;

/**
 * 网络请求数据结果监听表
 * 在子类中必须给定<link>com.meldavel.net.IBusiness</link>的具体实现类型
 */

public interface INetDataListener<T> {

    void onSuccess(T t);

    void onError(int error_code, String errorMsg);

    void onCompleted();
}
