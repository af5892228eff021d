/*
 * Describes one network request by URL path, HTTP method and parameter map, plus the parameter key
 * names the network layer shares.
 */
package com.meldavel.net;

import java.util.Map;

/**
 * 定义一个网络请求基本的形式
 */

public interface INetRequest {
    /**
     * Only GET and POST are modelled.
     */
    enum NetMethod{
        GET,
        POST
    }

    // common keys
    String KEY_USER_ID = "userid";
    String KEY_DEV_ID = "devid";
    String KEY_LOC_LONG = "longitude";
    String KEY_LOC_LAT = "latitude";

    // file/Image upload
    String KEY_UPLOAD_FILE = "file";
    String KEY_UPLOAD_FILE_LIST = "fileList";

    /**
     * 网络请求的地址，可以直接是完整的url/也可以是Baseurl之后的部分
     * @return
     */
    String getUrlPath();

    /**
     * 该网络请求的方式
     * @return
     */
    NetMethod getNetMethod();

    /**
     * 该网络请求所需的参数
     * @return
     */
    Map getParams();

}
