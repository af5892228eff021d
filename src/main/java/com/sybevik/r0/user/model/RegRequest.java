/*
 * Builds the POST parameters for user registration: user name, password, confirmation, company and
 * a newsletter flag of "1" or "0". It adds the current longitude and latitude under the same
 * conditions as BindRequest. Each call to getParams reads the location again.
 */
package com.sybevik.r0.user.model;

import android.location.Location;

import com.meldavel.common.CustomLocationManager;
import com.meldavel.common.SystemUtils;
import com.meldavel.net.BaseNetRequest;
import com.meldavel.net.INetRequest;

import java.util.HashMap;
import java.util.Map;

public class RegRequest extends BaseNetRequest {
	private static final String KEY_USER_NAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_PASSWORD_CONFIRM = "confirmPassword";
	private static final String KEY_COMPANY = "company";
	private static final String URL_PATH = "m/user/register";
	
	private String userName;
	private String passWord;
	private String passWordConfirm;
	private String company = "";

	private static final String KEY_RECEIVE_NL = "receivenl";
	/**
	 * Defaults to "1", so the four-argument constructor always sends the opt-in value.
	 */
	private String receivenl = "1";

	public RegRequest(String userName, String pwd, String pwdCfm, String comp) {
		this.userName = userName;
		this.passWord = pwd;
		this.passWordConfirm = pwdCfm;
		// Replaces the "" default even when comp is null.
		this.company = comp;
	}
	
	public RegRequest(String userName, String pwd, String pwdCfm, String comp, boolean receivenl) {
		this(userName, pwd, pwdCfm, comp);
		
		// Maps true to "1" and false to "0"; for example, register(..., false) sends receivenl=0.
		this.receivenl = receivenl ? "1" : "0";
	}
	
	@Override
	public INetRequest.NetMethod getNetMethod() {
		return INetRequest.NetMethod.POST;
	}

	@Override
	public Map getParams() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(KEY_USER_NAME, userName);
		// Both passwords are sent as given; they are not compared here.
		paramsMap.put(KEY_PASSWORD, passWord);
		paramsMap.put(KEY_PASSWORD_CONFIRM, passWordConfirm);
		paramsMap.put(KEY_COMPANY, company);
		paramsMap.put(KEY_RECEIVE_NL, receivenl);
		
		// Attach location info
		CustomLocationManager locationManager = CustomLocationManager.getInstance(SystemUtils.getAppContext());
		// When access is denied or no location is known, the request carries only the five account
		// fields.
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
