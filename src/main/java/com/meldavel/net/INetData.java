/*
 * Common contract for fetching remote data by GET or POST and delivering it to a listener,
 * together with the error codes and messages listeners receive.
 */
package com.meldavel.net;

/**
 * 定义网络请求框架的顶级接口，无论使用<link>Retrofit</link>还是原生的网络请求实现，都必须遵循此接口，确保具有一样的网络请求行为。
 */

public interface INetData {
    int ERROR_CODE_NONE = 0;
    String ERROR_MSG_NONE = "";

    int ERROR_CODE_NET = -1;
    String ERROR_MSG_NET = "net error";

    int ERROR_CODE_WRITE_FILE = -2;
    String ERROR_MSG_WRITE_FILE = "write file error";

    void getRemoteData(INetRequest request, INetDataListener listener);
    void postRemoteData(INetRequest request, INetDataListener listener);

}
