package com.meldavel.net;

import java.util.Map;

/**
 * 代表了所有的网络请求共享的数据，比如base url/多语言支持(Accept-Language)/sessionid/等等，任何一种改变，都意味着当前的网络请求都应该Reset
 * 使用该接口的手段，将Reset的操作仅仅放到RetrofitHTTPHelper中
 */

public interface INetRequestContext {

    /**
     * The header key under which the session id is expected.
     */
    String SESSION_ID = "sessionId";

    /**
     * 获取网络请求的基本url，所有的网络请求都一样
     * @return
     */
    String getBaseUrl();

    /**
     * 设置网络请求的基本url，之前的该请求数据需要被替换掉
     * @param baseUrl
     */
    void setBaseUrl(String baseUrl);

    /**
     * 获取请求时添加到请求头中的语言的键值字符串，例如java.util.Locale.getDefault().getLanguage()
     * @return
     */
    String getLanguage();

    /**
     * 设置添加到请求头中的语言的键值字符串，之前的该请求数据需要被替换掉
     * @param lang
     */
    void setLanguage(String lang);

    /**
     * Append the fields inside the map to the header and it will take effect globally
     * @param kvs
     */
    void setAppendedHeader(Map<String, String> kvs);

    /**
     * Get the fields appended to the header
     * @return
     */
    Map<String, String> getAppendedHeaders();

    /**
     * Clear the appended header fields
     */
    void clearAppendedHeader();


    /**
     * A single listener is notified of context changes, and NetData registers itself here.
     */
    void setContextListener(INetRequestContextListener listener);

    /**
     * Each change should trigger a reset of the HTTP helper.
     */
    interface INetRequestContextListener {
        void onLanguageChange(String lang);
        void onAppendedHeaderChange(Map<String, String> kvs);
    }
}
