/*
 * Contract for the user account: current account info and session, registration, login and logout,
 * device lists and binding, and password change. Register, login, bind and changePwd return void.
 * The nested listener callbacks report outcomes as a success flag, a reason code and an error
 * message, and the bind callback also passes the device info.
 */
package com.sybevik.r0.user;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.IDevice;

import java.util.List;

public interface IRivAccount 
{
	
	static public interface IRivAccountLoginRegListener {
		
		void onRegistered(boolean suc, int reason, String errMsg);
		
		void onLogin(boolean suc, int reason, String errMsg);
	}
	
	static public interface IRivAccountBindListener {
		
		void onBinded(boolean suc, int reason, String errMsg, DeviceInfo devInfo);
	}
	
	static public interface IRivAccountListener {
		
		void onPasswordChanged(boolean suc, int reason, String errMsg);
	}
	
	RivAccountInfo getCurAccountInfo();
	
	String getSessionId();
	
	void register(String userName, String pwd, String pwdCfm, String compName, boolean receivenl);
	
	void login(String email, String pwd);
	
	void logout();
	
	List<DeviceInfo> getDeviceList();
	
	List<DeviceInfo> getDeviceList(String email);
		
	DeviceInfo getDeviceInfo(DeviceInfo deviceInfo);
	
	boolean isDeviceBinded(DeviceInfo deviceInfo);
	
	boolean isLogin();
	
	void setLoginRegListener(IRivAccountLoginRegListener listener);
	
	void bind(IDevice deviceInfo);
	
	void setBindListener(IRivAccountBindListener listener);
	
	void setAccountListener(IRivAccountListener listener);
	
	void changePwd(String oldPwd, String newPwd);
}
