/*
 * Manages the DMSD code of the current device: changing the code and switching the DMSD function
 * on or off. Saving follows the same checks as the admin code screen, applied to the DMSD setting.
 * The switch reads its state from the setting on every click. Switching off requires a DMSD code
 * check, switching on happens at once, and the icon is redrawn only after the setting changes.
 */
package com.sybevik.r0.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.settings.AdminGrantHelper;
import com.sybevik.r0.settings.model.DmsdPwdSetting;
import com.sybevik.r0.settings.model.SettingType;

public class DmsdPwdSettingActivity extends BaseAdminSetupActivity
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
		// Looked up once and shared by the save and switch listeners below.
		final DmsdPwdSetting dmsdPwdSetting = (DmsdPwdSetting)mDeviceSettings.getSetting(SettingType.DmsdCode);
		
		final EditText oldPwd = (EditText) findViewById(R.id.oldPwd);
		final EditText newPwd = (EditText) findViewById(R.id.newPwd);
		final EditText newPwdConfirm = (EditText) findViewById(R.id.confirmPwd);

		Button save = (Button) findViewById(R.id.save);
		View switcherContainer = findViewById(R.id.switcher);
		final ImageView switcher = (ImageView) findViewById(R.id.admin_switch);
		
		save.setText(R.string.setup_save);
		save.setTextColor(ContextCompat.getColor(this, R.color.setupConfirm));
		save.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String newPwdStr = newPwd.getEditableText().toString().trim();
				String newPwdConfirmStr = newPwdConfirm.getEditableText().toString().trim();
				if(checkNewPwdConfirmMatch(newPwdStr, newPwdConfirmStr))
				{
					String oldPwdStr = oldPwd.getEditableText().toString().trim();
					if(checkOldPwdMatch(oldPwdStr))
					{
						// The screen closes only when the setting accepts the new code; otherwise
						// it stays open.
						if(dmsdPwdSetting.setDmsdCode(newPwdStr))
						{
							finish();
						}
					}
				}
			}
		});
		
		// The switch row of the shared admin_pwd layout is shown only on this screen.
		switcherContainer.setVisibility(View.VISIBLE);
		switcher.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Read from the setting on each click rather than cached, so the icon and the
				// setting stay in step.
				final boolean curChecked = dmsdPwdSetting.isFuncOn();
				if(curChecked){//on
					// Disabling needs the DMSD code check, and the setting and icon change only in
					// onGrantSuccess.
					AdminGrantHelper.dmsdCodeCheck(DmsdPwdSettingActivity.this, new AdminGrantHelper.IGrantListener() {

						@Override
						public void onGrantSuccess() {
							dmsdPwdSetting.setFuncOn(!curChecked);
							showDmsdMode(switcher, !curChecked);
						}
					});
				} else {//off
					dmsdPwdSetting.setFuncOn(!curChecked);
					showDmsdMode(switcher, !curChecked);
				}
			}
		});
		
		// Sets the starting icon from the stored state once the listeners are attached.
		showDmsdMode(switcher, dmsdPwdSetting.isFuncOn());
	}
	
	/**
	 * Same rules as the admin code check: both empty passes, both non-empty must be equal, and one
	 * empty fails.
	 */
	private boolean checkOldPwdMatch(String code)
	{
		DmsdPwdSetting dmsdSetting = (DmsdPwdSetting)mDeviceSettings.getSetting(SettingType.DmsdCode);
		String deviceCode = dmsdSetting.getDmsdCode();
	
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
	 * Both entries must be non-empty after trimming before they are compared.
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
	
	/**
	 * A true value shows the on drawable and false shows the off drawable.
	 */
	private void showDmsdMode(ImageView dmsdMode, boolean dmsdModeOn)
	{
		if (dmsdModeOn) {
			dmsdMode.setImageResource(R.drawable.on);
		} else {
			dmsdMode.setImageResource(R.drawable.off);
		}
	}
	
}
