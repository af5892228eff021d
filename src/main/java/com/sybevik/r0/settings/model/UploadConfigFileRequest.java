/*
 * Describes a POST request that uploads one device configuration file. The constructor stores the
 * user id, device id and file name, and the network layer reads the path, method and parameters
 * through the overridden getters. getParams builds a new map on each call. It therefore resolves
 * the file path and reads the device location when the request is sent, not when it is created.
 */
package com.sybevik.r0.settings.model;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;
import com.meldavel.util.FileUtils;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.device.LocalDeviceManager;

import java.util.HashMap;
import java.util.Map;

public class UploadConfigFileRequest extends BaseNetRequest {
	private static final String URL_PATH = "m/device/uploadConfigFile";
	private static final String KEY_USER_ID = "userid";
	private static final String KEY_DEV_ID = "devid";
	private static final String KEY_FILE_NAME = "fileName";
	
	private String userid;
	private String devid;
	private String fileName;
	
	
	public UploadConfigFileRequest(String userid, String devid, String fileName) {
		this.userid = userid;
		this.devid = devid;
		this.fileName = fileName;
	}

	/* (non-Javadoc)
	 * @see com.meldavel.net.BaseNetRequest#getUrlPath()
	 */
	@Override
	public String getUrlPath() {
		return URL_PATH;
	}

	/* (non-Javadoc)
	 * @see com.meldavel.net.BaseNetRequest#getNetMethod()
	 */
	@Override
	public INetRequest.NetMethod getNetMethod() {
		return INetRequest.NetMethod.POST;
	}

	/* (non-Javadoc)
	 * @see com.meldavel.net.BaseNetRequest#getParams()
	 */
	@Override
	public Map getParams() {
		Map params = new HashMap();
		// The upload path is built from the config directory of whichever device is current when
		// the map is built; devid is sent as a separate field and plays no part in this path.
		params.put(KEY_UPLOAD_FILE, FileUtils.getFileAbsolutePath(RivFileConfigHelper.getInstance().getConfigDir(LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo()), fileName));
		params.put(KEY_FILE_NAME, fileName);
		params.put(KEY_USER_ID, userid);
		params.put(KEY_DEV_ID, devid);
		CustomLocationManager locationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
		boolean allowAccessLocation = locationManager.isAllowAccessLocation();
		// Longitude and latitude are added only when location access is allowed and a current
		// location exists; otherwise the request is sent without them.
		if (allowAccessLocation) {
			Location location = locationManager.getCurLocation();
			if (location != null) {
				params.put(KEY_LOC_LONG, String.valueOf(location.getLongitude()));
				params.put(KEY_LOC_LAT, String.valueOf(location.getLatitude()));
			}
		}
		return params;
	}
}
