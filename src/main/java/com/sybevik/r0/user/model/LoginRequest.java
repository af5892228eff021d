/*
 * Builds the login call: a POST to the user login path. Its parameters are the typed name and
 * password, plus the longitude and latitude when location access is allowed and a location fix is
 * known.
 */
package com.sybevik.r0.user.model;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseNetRequest {
	private static final String KEY_USER_NAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String URL_PATH = "m/user/login";

	private String userName;
	private String passWord;

	public LoginRequest(String userName, String pwd) {
		this.userName = userName;
		this.passWord = pwd;
	}

	@Override
	public INetRequest.NetMethod getNetMethod() {
		return INetRequest.NetMethod.POST;
	}

	@Override
	public Map getParams() {
		// A new map is built on each call, so each send reads the current location.
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(KEY_USER_NAME, userName);
		paramsMap.put(KEY_PASSWORD, passWord);

		// Attach location info
		CustomLocationManager locationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
		// Location is optional: without permission or without a fix, only the two credential
		// fields are sent.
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
