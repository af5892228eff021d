/*
 * Base listener whose errors are logged and shown as a toast and whose completion is ignored.
 * Subclasses supply onSuccess. Declaring T in a subclass lets ResultSubscriber find the data type
 * by reflection.
 */
package com.meldavel.net;

import android.content.Context;
import android.util.Log;

import com.meldavel.ui.ToastUtils;

/**
 * 实现了常用的方法，
 * onSuccess(T t) 必须被子类实现，因为要使用真实的业务类型
 */

public class NetDataListener<T> implements INetDataListener<T>{
    private static final String TAG = NetDataListener.class.getSimpleName();

    private Context mContext;

    public NetDataListener(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(T t) {
        // must be overridden by subclass
    }

    @Override
    public void onError(int error_code, String errorMsg) {
        Log.e(TAG, errorMsg);
        // With a null context the error is only logged.
        if(mContext != null) {
            ToastUtils.toast(mContext, errorMsg, true);
        }
    }

    @Override
    public void onCompleted() {

    }
}
