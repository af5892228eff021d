/*
 * Turns a raw response body into a typed result for an INetDataListener. onNext reads the whole
 * body as text and finds the data type from the listener's generic declaration. It then parses the
 * JSON envelope and calls onSuccess with its data or onError with its code and message. Transport
 * errors map to the net-error code, and setOnResultListener must be called before the observable
 * emits.
 */
package com.meldavel.net;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class ResultSubscriber implements Observer<ResponseBody> {
    private static final String TAG = ResultSubscriber.class.getSimpleName();

    private INetDataListener mListener = null;

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody body) {
        if (body != null) {
            String bodyStr = null;
            try {
                // string() reads the entire body into memory and closes it.
                bodyStr = body.string();
            } catch (IOException e) {
                e.printStackTrace();
                mListener.onError(INetData.ERROR_CODE_NET, INetData.ERROR_MSG_NET);
                return;
            }
            // Only bodies not starting with '[' are parsed and reported here.
            if (!JsonUtils.isJsonArray(bodyStr)) {
                BaseNetResponse response = JsonUtils.fromJsonObject(bodyStr, getBusinessParameterizedType(mListener));
                if(response.isSuccess()) {
                    mListener.onSuccess(response.getData());
                }else {
                    // The envelope's errcode goes through Integer.valueOf before it reaches the
                    // listener.
                    mListener.onError(Integer.valueOf(response.getErrcode()), response.getErrmsg());
                }
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, e.toString());

        mListener.onError(INetData.ERROR_CODE_NET, INetData.ERROR_MSG_NET);
    }

    @Override
    public void onComplete() {
        // 完成
        mListener.onCompleted();
    }

    public void setOnResultListener(INetDataListener listener) {
        if(listener != null) {
            this.mListener = listener;
        }
    }

    private Type getBusinessParameterizedType(INetDataListener listener) {
        if(listener == null) return null;

        // An anonymous new NetDataListener<Foo>(ctx){} has no direct interfaces, so its generic
        // superclass NetDataListener<Foo> yields Foo. A plain new NetDataListener<Foo>(ctx) yields
        // only the type variable T of INetDataListener<T>, because erasure keeps no Foo.
        Class clazz = listener.getClass();
        Type[] genericInterfaces = clazz.getGenericInterfaces();
        Type type;
        // Only the first declared interface is examined, and if it is not parameterized the result
        // is null.
        if(genericInterfaces.length > 0) {
            type = genericInterfaces[0];
        }else{
            type = clazz.getGenericSuperclass();
        }
        Type genericType = null;
        if(type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type[] tps = pt.getActualTypeArguments();
            genericType = tps[0];
        }
        return genericType;
    }
}
