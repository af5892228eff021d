/*
 * Builds a POST request to the relative path m/device/collectAbnormalData, carrying a list of
 * ToolExceptionData under the key "data". As in DailyDataRequest, getParams makes a new map on
 * every call. It adds the current longitude and latitude only when location access is allowed and
 * a location is available.
 */
package com.sybevik.r0.main.model;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送异常数据
 *
 */
public class ToolExceptionDataRequest extends BaseNetRequest {

    private static final String URL_PATH = "m/device/collectAbnormalData";

    private static final String KEY_DATA = "data";

    private List<ToolExceptionData> data;

    public ToolExceptionDataRequest(List<ToolExceptionData> data) {
        this.data = data;
    }

    @Override
    public INetRequest.NetMethod getNetMethod() {
        return INetRequest.NetMethod.POST;
    }

    @Override
    public Map getParams() {
        Map params = new HashMap();
        // The caller's list goes in as it is, so the map reflects its entries at the time
        // getParams runs; a null list is stored as null.
        params.put(KEY_DATA, data);

        CustomLocationManager locationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
        if (locationManager.isAllowAccessLocation()) {
            Location location = locationManager.getCurLocation();
            if (location != null) {
                // Both values are strings under keys inherited from BaseNetRequest; for example,
                // latitude 31.2 becomes "31.2".
                params.put(KEY_LOC_LONG, String.valueOf(location.getLongitude()));
                params.put(KEY_LOC_LAT, String.valueOf(location.getLatitude()));
            }
        }

        return params;
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }
}
