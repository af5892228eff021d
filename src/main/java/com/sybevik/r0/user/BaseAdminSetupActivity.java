/*
 * Common base for the admin setup screens. onCreate registers the activity with ActivityManager
 * and loads the current device's settings into mDeviceSettings for subclasses, and onDestroy
 * unregisters it. initHeader fills the username view from the current account, so subclasses call
 * it after building their layout.
 */
package com.sybevik.r0.user;

import android.os.Bundle;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.ui.ThemeWrapActivity;
import com.sybevik.r0.R;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.IDeviceSettings;

public class BaseAdminSetupActivity extends ThemeWrapActivity 
{
	/**
	 * Settings of the current device, set in onCreate and read by every subclass.
	 */
	IDeviceSettings mDeviceSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().onActivityEnter(this);
		mDeviceSettings = LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings();
	}

	@Override
	protected void onDestroy()
	{
		ActivityManager.getInstance().onActivityExit(this);
		super.onDestroy();
	}

	public void initHeader() 
	{
		TextView userName = (TextView) findViewById(R.id.username);
		userName.setText(RivAccount.getInstance(this).getCurAccountInfo().getUserName());
	}
	
}
