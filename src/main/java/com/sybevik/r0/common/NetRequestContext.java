/*
 * Holds process-wide request settings (base URL, language and extra headers) in a lazily created
 * singleton that is passed to RetrofitHTTPHelper and DownloadManager. Setting the base URL resets
 * both helpers; language and header changes are forwarded to a single optional listener. If no
 * base URL has been set, getBaseUrl falls back to the URL that RivConstant selects.
 */
package com.sybevik.r0.common;

import com.meldavel.net.DownloadManager;
import com.meldavel.net.INetRequestContext;
import com.meldavel.net.RetrofitHTTPHelper;

import java.util.HashMap;
import java.util.Map;

public class NetRequestContext implements INetRequestContext {
    private static INetRequestContext mInstance = null;
    private INetRequestContextListener mContextListener = null;

    private String mBaseUrl = null;
    private String mLanguage = null;
    private Map mAppendedHeader = null;

    private NetRequestContext() {
        mAppendedHeader = new HashMap();
    }

    /**
     * The null check is repeated inside the class lock so that two threads racing on first use
     * still create a single instance.
     */
    public final static INetRequestContext getInstance() {
        if (mInstance == null) {
            synchronized (NetRequestContext.class) {
                if (mInstance == null) {
                    mInstance = new NetRequestContext();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        // mBaseUrl is assigned before the resets, so any rebuild that reads this context gets the
        // new URL.
        RetrofitHTTPHelper.getInstance(this).reset();
        DownloadManager.getInstance(this).reset();
    }

    @Override
    public String getBaseUrl() {
        // Until setBaseUrl is called, this returns RivConstant.getBaseUrl().
        return mBaseUrl != null ? mBaseUrl : RivConstant.getBaseUrl();
    }

    @Override
    public void setLanguage(String lang) {
        mLanguage = lang;

        if (mContextListener != null) {
            mContextListener.onLanguageChange(lang);
        }
    }

    @Override
    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public void setAppendedHeader(Map header) {
        if (header != null) {
            // putAll merges into the existing headers: a key that is already present is
            // overwritten and the others are kept. A null map is ignored and the listener is not
            // called.
            mAppendedHeader.putAll(header);

            if (mContextListener != null) {
                // The listener gets only the map that was passed in, not the merged result.
                mContextListener.onAppendedHeaderChange(header);
            }
        }
    }

    @Override
    public Map getAppendedHeaders() {
        // Returns the internal map itself, not a copy, so changes made by a caller appear in this
        // context.
        return mAppendedHeader;
    }

    @Override
    public void clearAppendedHeader() {
        // Clearing does not notify the listener.
        mAppendedHeader.clear();
    }

    @Override
    public void setContextListener(INetRequestContextListener listener) {
        mContextListener = listener;
    }
}
