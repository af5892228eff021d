/*
 * Describes a POST request that uploads a log file to the device log endpoint with the user's id
 * and name. When location access is allowed and a fix exists, it also attaches the current
 * longitude and latitude. BaseNetRequest consumes the parameter map and the path returned here.
 */
package com.sybevik.r0.device;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传日志文件
 */

public class UploadLogFileRequest extends BaseNetRequest {
    private String userid;
    private String username;
    private String file;

    public UploadLogFileRequest(String userid, String username, String file) {
        this.userid = userid;
        this.username = username;
        this.file = file;
    }

    @Override
    public INetRequest.NetMethod getNetMethod() {
        return INetRequest.NetMethod.POST;
    }

    private static final String  KEY_DATA = "data";
    @Override
    public Map getParams() {
        // The file goes under the inherited upload key, and the user fields are wrapped in one
        // UploadLogFileRequestData object under "data".
        Map params = new HashMap();
        params.put(KEY_UPLOAD_FILE,file);
        UploadLogFileRequestData data = new UploadLogFileRequestData();
        data.setUserid(userid);
        data.setUsername(username);
        params.put(KEY_DATA, data);

        CustomLocationManager mCustomLocationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
        // Both coordinates are sent as decimal strings. They are left out entirely when access is
        // denied or no location is known yet, so the server must accept their absence.
        if (mCustomLocationManager.isAllowAccessLocation()) {//允许访问定位
            Location location = mCustomLocationManager.getCurLocation();
            if (location != null) {//有定位信息才上传
                params.put(KEY_LOC_LONG, String.valueOf(location.getLongitude()));
                params.put(KEY_LOC_LAT, String.valueOf(location.getLatitude()));
            }
        }
        return params;
    }

    private static final String URL_PATH = "m/device/uploadLog";

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }
}
