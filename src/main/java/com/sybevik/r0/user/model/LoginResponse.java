/*
 * Login reply payload with the session id, user id and bound devices, mapped from Gson-exposed
 * JSON keys.
 */
package com.sybevik.r0.user.model;

import com.google.gson.annotations.Expose;
import com.meldavel.net.Business;
import com.sybevik.r0.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @function Login response.
 */
public class LoginResponse extends Business {

	@Expose
	private String sessionId;
	@Expose
	private String userid;
	@Expose
	private List<DeviceInfo> deviceList;

	public String getSessionId() {
		return sessionId;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * @return The devices bound to the account, never null.
	 */
	public List<DeviceInfo> getDeviceList() {
		// A missing list gives a new empty list on each call, so items added to it are not kept.
		return deviceList == null ? new ArrayList<DeviceInfo>() : deviceList;
	}
}
