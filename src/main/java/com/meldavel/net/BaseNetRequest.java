/*
 * Request with no path, method or parameters, for subclasses to override selectively.
 */
package com.meldavel.net;

import java.util.Map;

public class BaseNetRequest implements INetRequest{

    @Override
    public String getUrlPath() {
        return null;
    }

    @Override
    public NetMethod getNetMethod() {
        return null;
    }

    @Override
    public Map getParams() {
        return null;
    }
}
