/*
 * Routes data requests to RetrofitHTTPHelper through one shared instance bound to an
 * INetRequestContext. On construction it registers a listener on the context, so a language or
 * appended-header change rebuilds the helper through reset(). A call with a null request or
 * listener is dropped without any callback.
 */
package com.meldavel.net;

import java.util.Map;

/**
 *
 * This is a guy who implements  <link>INetData</link>
 *
 */

public class NetData implements INetData{

    private static INetData mInstance = null;
    private INetRequestContext mReqContext = null;

    private NetData(INetRequestContext reqContext) {
        mReqContext = reqContext;
        reqContext.setContextListener(new INetRequestContext.INetRequestContextListener() {
            @Override
            public void onLanguageChange(String lang) {
                // The listener interface has callbacks only for language and header changes, so a
                // base-URL change triggers no reset here.
                if(mReqContext != null) {
                    RetrofitHTTPHelper.getInstance(mReqContext).reset();
                }
            }

            @Override
            public void onAppendedHeaderChange(Map<String, String> kvs) {
                if(mReqContext != null) {
                    RetrofitHTTPHelper.getInstance(mReqContext).reset();
                }
            }
        });
    }

    /**
     * Later calls return the first instance and ignore their reqContext argument.
     */
    public static INetData getInstance(INetRequestContext reqContext) {
        if (mInstance == null) {
            synchronized (RetrofitHTTPHelper.class) {
                if (mInstance == null) {
                    mInstance = new NetData(reqContext);
                }
            }
        }
        return mInstance;
    }


    @Override
    public void getRemoteData(INetRequest request, INetDataListener listener) {
        if(request != null && listener != null) {
            RetrofitHTTPHelper.getInstance(mReqContext).getRemoteData(request, listener);
        }
    }

    @Override
    public void postRemoteData(INetRequest request, INetDataListener listener) {
        if(request != null && listener != null) {
            RetrofitHTTPHelper.getInstance(mReqContext).getRemoteData(request, listener);
        }
    }
}
