/*
 * Builds the POST parameters for binding a device to a user: serial code, MAC, user id and total
 * count. The current longitude and latitude are added when the location manager allows access and
 * has a fix. The key names for location come from the base class, and getUrlPath gives the
 * relative path the net layer sends to.
 */
package com.sybevik.r0.user.model;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @function Bind device to user.
 */
public class BindRequest extends BaseNetRequest {

	private String snsCode;
	private String mac;
	private String userId;
	private static final String KEY_SNSCODE = "snscode";
	private static final String KEY_MAC = "mac";
	private static final String KEY_USERID = "userid";

	/**
	 * Sent as a decimal string; for example, 42 becomes "42".
	 */
	private int totalCount = 0;
	private static final String KEY_TOTAL_COUNT = "totalCount";
	
	private static final String URL_PATH = "m/device/bind";

	/**
	 * @param snscode
	 *      - IOT device SN.
	 * @param mac
	 *      - MAC address.
	 * @param userId
	 *      - UserId.
	 * @param totalCount
	 *      - Total count of the device.
	 */
	public BindRequest(String snscode, String mac, String userId, int totalCount) {
		this.snsCode = snscode;
		this.mac = mac;
		this.userId = userId;
		this.totalCount = totalCount;
	}

	@Override
	public INetRequest.NetMethod getNetMethod() {
		return INetRequest.NetMethod.POST;
	}

	@Override
	public Map getParams() {
		// A new map is built on each call, so the location is read when the parameters are
		// requested, not when the request is created.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(KEY_SNSCODE, snsCode);
		paramsMap.put(KEY_MAC, mac);
		paramsMap.put(KEY_USERID, userId);
		paramsMap.put(KEY_TOTAL_COUNT, String.valueOf(totalCount));
		
		// Attach location info
		CustomLocationManager locationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
		// If access is not allowed or there is no fix, the location keys are left out rather than
		// sent empty.
		if (locationManager.isAllowAccessLocation()) {
			Location location = locationManager.getCurLocation();
			if (location != null) {
				paramsMap.put(KEY_LOC_LONG, String.valueOf(location.getLongitude()));
				paramsMap.put(KEY_LOC_LAT, String.valueOf(location.getLatitude()));
			}
		}

		return paramsMap;
	}

	@Override
	public String getUrlPath() {
		return URL_PATH;
	}

}
