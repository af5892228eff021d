/*
 * Process-wide holder for the admin mode flag, created lazily through getInstance with
 * double-checked locking. The flag is a plain field that starts false on each new instance and is
 * read and written by the admin screens.
 */
package com.sybevik.r0.user;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldavel.common.SystemUtils;

public class AdminModeHelper
{
	private boolean isAdminModeOn = false;
	
	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SystemUtils.getAppContext());
	
	private static final String PREF_ADMIN_MODE_ON = "admin_mode_on";
	
	private static AdminModeHelper mInstance = null;
	
	private AdminModeHelper()	{}
	
	public static AdminModeHelper getInstance()
	{
		if(mInstance == null){	
			synchronized (AdminModeHelper.class) {
				if(mInstance == null){
					mInstance = new AdminModeHelper();
				}
			}	
		}
		return mInstance;
	}
	
	public boolean isAdminModeOn()
	{
		return isAdminModeOn;
	}
	
	public void setAdminModeOn(boolean isAdminModeOn)
	{
		this.isAdminModeOn = isAdminModeOn;
	}
	
}
