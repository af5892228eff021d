/*
 * Holds the signed-in account's state for the whole process as a single instance: user name,
 * password, user id, session id and the list of bound devices. login, register and bind each build
 * a request object and pass it to the shared net data layer. Their results come back in listener
 * callbacks, which update this shared state and forward the outcome to the registered
 * login/register or bind listener. A successful login replaces the device list and puts the
 * session id into a header on the shared request context, so later requests carry it; logout
 * removes that header. bind sends the user id that login stored.
 */
package com.sybevik.r0.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meldavel.net.Business;
import com.meldavel.net.INetData;
import com.meldavel.net.INetRequest;
import com.meldavel.net.INetRequestContext;
import com.meldavel.net.NetData;
import com.meldavel.net.NetDataListener;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.user.model.BindRequest;
import com.sybevik.r0.user.model.BindResponse;
import com.sybevik.r0.user.model.LoginRequest;
import com.sybevik.r0.user.model.LoginResponse;
import com.sybevik.r0.user.model.RegRequest;
import com.sybevik.r0.utils.SybeVikUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RivAccount implements IRivAccount {
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static RivAccount mInstance = null;
	private RivAccountInfo mAccountInfo = null;
	private List<DeviceInfo> deviceList = null;
	private Context mContext;
	private String mSessionId = null;
	
	private IRivAccountLoginRegListener mLoginListener = null;
	private IRivAccountBindListener mBindListener = null;
	private IRivAccountListener mAccountListener = null;
	private INetData mNetData = null;
	private INetRequestContext mNetRequestContext = null;

	/**
	 * Private, so only getInstance creates the object; the context is kept and reused for every
	 * NetDataListener and for the default shared preferences.
	 */
	private RivAccount(Context context) {
		mContext = context;
		
		mAccountInfo = new RivAccountInfo();
		deviceList = new ArrayList<DeviceInfo>();

		mNetRequestContext = NetRequestContext.getInstance();
		mNetData = NetData.getInstance(mNetRequestContext);
	}

	/**
	 * The outer check skips the lock once the instance exists, and the inner check stops two
	 * racing threads from both creating it; the context from the first call is kept and later
	 * contexts are ignored.
	 */
	public final static RivAccount getInstance(Context context) {
		if (mInstance == null) {

			synchronized (RivAccount.class) {
				if (mInstance == null) {
					mInstance = new RivAccount(context);
				}
			}
		}

		return mInstance;
	}

	@Override
	public void login(final String userName, final String pwd) {
		INetRequest loginReq = new LoginRequest(userName, pwd);
		
		mNetData.getRemoteData(loginReq, new NetDataListener<LoginResponse>(mContext){
			@Override
			public void onSuccess(LoginResponse loginResponse) {
				super.onSuccess(loginResponse);
				
				mAccountInfo.setUserName(userName);
				mAccountInfo.setPassword(pwd);
				
				mSessionId = loginResponse.getSessionId();
				
				String userid = loginResponse.getUserid(); 
				mAccountInfo.setUserId(userid);
				
				// Clearing and refilling keeps the same list object, so lists already returned by
				// getDeviceList show the new login's devices.
				deviceList.clear();
				deviceList.addAll(loginResponse.getDeviceList());
				// Refresh last edit flag
				for (DeviceInfo deviceInfo : deviceList) {
					deviceInfo.updateNoLaterThan();
				}
				
				// Set session id to net request
				Map<String, String> header = new HashMap<String, String>();
				header.put(INetRequestContext.SESSION_ID, mSessionId);
				// From here on every request sent through the shared context carries the session
				// id, until logout clears the appended header.
				NetRequestContext.getInstance().setAppendedHeader(header);
				
				// Store to shared preference: the user name only, the password is never kept
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
				// commit writes synchronously on the callback's thread before the listener is
				// told.
				sp.edit().putString(RivConstant.SP_USER_NAME, userName).commit();

				Log.d("ProblemLocation", "username:" + userName + ", userid:" + userid);
				
				if (mLoginListener != null) {
					mLoginListener.onLogin(true, 0, "");
				}
			}
			
			@Override
			public void onError(int errCode, String errMsg) {
				// Network errors skip the base class handling and other errors go through it; the
				// login listener is told in both cases.
				if (errCode != INetData.ERROR_CODE_NET) {
					super.onError(errCode, errMsg);
				}
			
				if (mLoginListener != null) {
					mLoginListener.onLogin(false, errCode, errMsg);
				}
			}
			
		});		
	}

	@Override
	public void register(String userName, String pwd, String pwdCfm, String compName, boolean receivenl) {
		INetRequest regReq = new RegRequest(userName, pwd, pwdCfm, compName, receivenl);
		
		mNetData.getRemoteData(regReq, new NetDataListener<Business>(mContext) {
			@Override
			public void onError(int errCode, String errMsg) {
				if (errCode != INetData.ERROR_CODE_NET) {
					super.onError(errCode, errMsg);
				}
			
				if (mLoginListener != null) {
					mLoginListener.onRegistered(false, errCode, errMsg);
				}
			}
			
			@Override
			public void onSuccess(Business b) {
				if (mLoginListener != null) {
					mLoginListener.onRegistered(true, 0, "");
				}
			}
		});
	}

	@Override
	public void changePwd(String oldPwd, String newPwd) {

	}

	@Override
	public void bind(IDevice device) {
		// A null device sends no request and triggers no callback.
		if (device != null) {
			DeviceInfo deviceInfo = device.getDeviceInfo();
			String snsCode = deviceInfo.getSnscode();
			String mac = deviceInfo.getMac();
			
			// Total count from the tool service data
			int totalCount = device.getToolData().getToolServiceData().getTotalCount();
			// Uses the user id stored by the last successful login.
			INetRequest bindRequest = 
					new BindRequest(snsCode, mac, mAccountInfo.getUserId(), totalCount);
			
			mNetData.getRemoteData(bindRequest, new NetDataListener<BindResponse>(mContext) {
				@Override
				public void onError(int errCode, String errMsg) {
					if (errCode != INetData.ERROR_CODE_NET) {
						super.onError(errCode, errMsg);
					}
					
					if (mBindListener != null) {
						mBindListener.onBinded(false, errCode, errMsg, null);
					}
				}
				
				@Override
				public void onSuccess(BindResponse bindResponse) {					
					// The DeviceInfo is built and added to deviceList only when a bind listener is
					// registered; without one, a successful bind leaves the list unchanged.
					if (mBindListener != null) {
						DeviceInfo deviceInfo = new DeviceInfo();
				        deviceInfo.setDevid(bindResponse.getDevid());
				        deviceInfo.setSnscode(bindResponse.getSnscode());
				        deviceInfo.setMac(bindResponse.getMac());
				        deviceInfo.setBindDate(bindResponse.getBindDate());
				        deviceInfo.setLastRepairDate(bindResponse.getLastRepairDate());
						// The bound tool joins the account's tools, as those of the login do.
						deviceInfo.updateNoLaterThan();
						// Appended without checking for an existing match, so binding the same
						// device twice gives two entries.
						deviceList.add(deviceInfo);
						
						mBindListener.onBinded(true, 0, "", deviceInfo);
					}
				}
			});
		}
	}

	@Override
	public RivAccountInfo getCurAccountInfo() {
		return mAccountInfo;
	}

	@Override
	public List<DeviceInfo> getDeviceList(String userName) {
		return deviceList;
	}

	@Override
	public List<DeviceInfo> getDeviceList() {
		return deviceList;
	}
	
	@Override
	public DeviceInfo getDeviceInfo(DeviceInfo deviceInfo) {
		if (deviceInfo != null) {
			for (DeviceInfo item : deviceList) {
				if (SybeVikUtils.deviceMatch(item, deviceInfo)) {
					return item;
				}
			}
		}
		
		return null;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	@Override
	public void logout() {
		// Only the name, password and session are cleared; the user id, the device list and the
		// user name in shared preferences stay as they were.
		mAccountInfo.setUserName("");
		mAccountInfo.setPassword("");
		mSessionId = null;
		
		// Clear session id
		NetRequestContext.getInstance().clearAppendedHeader();
	}

	@Override
	public String getSessionId() {
		return mSessionId;
	}

	@Override
	public boolean isDeviceBinded(DeviceInfo deviceInfo) {
		if (deviceInfo != null) {
			for (DeviceInfo item : deviceList) {
				if (SybeVikUtils.deviceMatch(item, deviceInfo)) {
					return true;
				}
			}
		}
		
		return false;
	}

	@Override
	public void setLoginRegListener(IRivAccountLoginRegListener listener) {
		mLoginListener = listener;
	}

	@Override
	public void setBindListener(IRivAccountBindListener listener) {
		mBindListener = listener;
	}

	@Override
	public void setAccountListener(IRivAccountListener listener) {
		mAccountListener = listener;
	}

}
