/*
 * Lets the user change the admin code stored in the current device's settings. On Save, the new
 * code and its confirmation must be non-empty and equal, and the old-code field must match the
 * stored code; only then is the new code written. The screen closes only if the setting accepts
 * the new code. Any failed step leaves the screen open with no message.
 */
package com.sybevik.r0.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.settings.model.AdminPwdSetting;
import com.sybevik.r0.settings.model.SettingType;

public class AdminPwdSettingActivity extends BaseAdminSetupActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	private void init()
	{
		initView();
	}

	private void initView()
	{
		new RivTitleAdapter(this, R.layout.admin_pwd).enableBack(null);
		super.initHeader();
		
		TextView title = (TextView) findViewById(R.id.admin_pwd);
		// The admin_pwd layout is shared with the DMSD screen, and this title is made visible only
		// here.
		title.setVisibility(View.VISIBLE);
		
		final EditText oldPwd = (EditText) findViewById(R.id.oldPwd);
		final EditText newPwd = (EditText) findViewById(R.id.newPwd);
		final EditText newPwdConfirm = (EditText) findViewById(R.id.confirmPwd);

		Button save = (Button) findViewById(R.id.save);
		save.setText(R.string.setup_save);
		save.setTextColor(ContextCompat.getColor(this, R.color.setupConfirm));
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Fetched on each click, so it reflects the setting at the moment Save is pressed.
				AdminPwdSetting adminPwdSetting = (AdminPwdSetting)mDeviceSettings.getSetting(SettingType.AdminCode);
				String newPwdStr = newPwd.getEditableText().toString().trim();
				String newPwdConfirmStr = newPwdConfirm.getEditableText().toString().trim();
				if(checkNewPwdConfirmMatch(newPwdStr, newPwdConfirmStr))
				{
					String oldPwdStr = oldPwd.getEditableText().toString().trim();
					if(checkOldPwdMatch(oldPwdStr))
					{
						if(adminPwdSetting.setAdminCode(newPwdStr))
						{
							finish();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Empty input matches only when no code is stored: both empty gives true, both non-empty are
	 * compared exactly, and one empty gives false. For example, "" against "" passes, while "1234"
	 * against "" fails.
	 */
	private boolean checkOldPwdMatch(String code)
	{
		AdminPwdSetting adminPwdSetting = (AdminPwdSetting)mDeviceSettings.getSetting(SettingType.AdminCode);
		String deviceCode = adminPwdSetting.getAdminCode();
	
		if(StringUtils.isEmpty(code) && StringUtils.isEmpty(deviceCode))
		{
			return true;
		}
		else if(!StringUtils.isEmpty(code) && !StringUtils.isEmpty(deviceCode))
		{
			return code.equals(deviceCode);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Both values must be non-empty after trimming, so blank entries never pass even when they are
	 * equal.
	 */
	private boolean checkNewPwdConfirmMatch(String pwd, String pwdConfirm)
	{
		if(!StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(pwdConfirm))
		{
			return pwd.equals(pwdConfirm);
		}
		else {
			return false;
		}
	}
	
}
