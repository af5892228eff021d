/*
 * Builds a POST request that downloads one named config file for a user and device. Besides the
 * three identifiers, getParams adds the absolute local path of that file inside the current
 * device's config directory, under the inherited upload-file key. It also adds the device's
 * longitude and latitude as strings when location access is allowed and a location is known.
 */
package com.sybevik.r0.settings.model;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;
import com.meldavel.util.FileUtils;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.LocalDeviceManager;

import java.util.HashMap;
import java.util.Map;

public class DownloadConfigFileRequest extends BaseNetRequest {

    private static final String URL_PATH				= "m/device/downloadConfigFile";
    private static final String KEY_USER_ID			= "userid";
    private static final String KEY_DEV_ID			= "devid";
    public static final String KEY_FILE_NAME			= "fileName";

    private String userid;
    private String devid;
    private String fileName;

    public DownloadConfigFileRequest(String userId, String devId, String fileName) {
        this.userid = userId;
        this.devid = devId;
        this.fileName = fileName;
    }

    @Override
    public String getUrlPath() {
        return URL_PATH;
    }

    @Override
    public INetRequest.NetMethod getNetMethod() {
        return INetRequest.NetMethod.POST;
    }

    /**
     * The params are rebuilt on every call, so the path and the location reflect the current
     * device and position at that moment.
     */
    @Override
    public Map getParams() {
        Map params = new HashMap();
        params.put(KEY_FILE_NAME,this.fileName);
        params.put(KEY_USER_ID, this.userid);
        params.put(KEY_DEV_ID, this.devid);

        // A current device must be set in LocalDeviceManager; its info decides which config
        // directory is used.
        DeviceInfo deviceInfo = LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo();
        String filePath = FileUtils.getFileAbsolutePath(RivFileConfigHelper.getInstance().getConfigDir(deviceInfo),fileName);
        params.put(KEY_UPLOAD_FILE, filePath);
        CustomLocationManager locationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
        // If access is not allowed or no location is known, both coordinates are left out instead
        // of being sent empty.
        if (locationManager.isAllowAccessLocation()) {
            Location location = locationManager.getCurLocation();
            if (location != null) {
                params.put(KEY_LOC_LONG, String.valueOf(location.getLongitude()));
                params.put(KEY_LOC_LAT, String.valueOf(location.getLatitude()));
            }
        }


        return params;
    }

}
