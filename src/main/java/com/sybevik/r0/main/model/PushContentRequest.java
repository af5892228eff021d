/*
 * Describes a GET request to the relative path m/pushContent/get that sends no parameters.
 */
package com.sybevik.r0.main.model;

import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取推送数据请求
 *
 */
public class PushContentRequest extends BaseNetRequest {

    private static final String URL_PATH = "m/pushContent/get";

    @Override
    public INetRequest.NetMethod getNetMethod() {
        return INetRequest.NetMethod.GET;
    }

    @Override
    public Map getParams() {
        // A fresh empty map is returned on each call, so adding entries to it changes no later
        // request.
        Map<String, String> params = new HashMap<>();

        return params;
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }

}
