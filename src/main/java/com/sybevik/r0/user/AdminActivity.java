/*
 * Shows the admin setup menu: a switch for admin mode, entries that open the language, admin code,
 * DMSD code, imprint and terms screens, and a logout action. Admin mode lives in the
 * AdminModeHelper singleton. This screen reads it once into isAdminModeOn during init, then
 * updates the copy, the switch icon and the singleton together on each toggle. Logout ends the
 * account session, forces admin mode off, finishes the activities tracked by ActivityManager and
 * opens the login screen.
 */
package com.sybevik.r0.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.ui.dialog.DialogManager;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.settings.AdminGrantHelper;

public class AdminActivity extends BaseAdminSetupActivity
{
	/**
	 * Local copy of the singleton's admin mode flag; it drives the switch icon and is written back
	 * to AdminModeHelper whenever it flips.
	 */
	private boolean isAdminModeOn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		init();
	}

	private void init()
	{
		isAdminModeOn = AdminModeHelper.getInstance().isAdminModeOn();
		initView();
	}

	private void initView()
	{
		// The title adapter is built with the admin layout before any of the findViewById calls
		// below.
		new RivTitleAdapter(this, R.layout.admin).enableBack(null);
		super.initHeader();
		
		final ImageView adminMode = (ImageView) findViewById(R.id.admin_switch);
		showAdminMode(adminMode, isAdminModeOn);

		TextView view = (TextView) findViewById(R.id.termsDpsTxt);
		// The terms string resource holds HTML markup, so it is rendered with Html.fromHtml rather
		// than set as plain text.
		view.setText(Html.fromHtml(getString(R.string.admin_terms_dps)));
		
		View language = findViewById(R.id.language);
		View adminPwd = findViewById(R.id.adminPwd);
		View dmsdPwd = findViewById(R.id.dmsdPwd);
		View imprint = findViewById(R.id.imprint);
		View termsDps = findViewById(R.id.termsDps);
		View logout = findViewById(R.id.logout);

		adminMode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Turning admin mode off needs no check. Turning it on first goes through the
				// admin code check, and the flag flips only inside onGrantSuccess.
				if (AdminModeHelper.getInstance().isAdminModeOn()) {
					isAdminModeOn = !isAdminModeOn;
					showAdminMode(adminMode, isAdminModeOn);
					AdminModeHelper.getInstance().setAdminModeOn(isAdminModeOn);
				} else {
					// Only the success callback is implemented, so nothing here changes unless the
					// code check succeeds.
					AdminGrantHelper.adminCodeCheck(AdminActivity.this, new AdminGrantHelper.IGrantListener() {

						@Override
						public void onGrantSuccess() {
							isAdminModeOn = !isAdminModeOn;
							showAdminMode(adminMode, isAdminModeOn);
							AdminModeHelper.getInstance().setAdminModeOn(isAdminModeOn);
						}
					});
				}
			}
		});

		language.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdminActivity.this, LanguageSettingActivity.class));
			}
		});

		adminPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdminActivity.this, AdminPwdSettingActivity.class));

			}
		});

		dmsdPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdminActivity.this, DmsdPwdSettingActivity.class));
			}
		});

		imprint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdminActivity.this, ImprintActivity.class));
			}
		});

		termsDps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AdminActivity.this, TermsDataPrivacyStatementActivity.class));
			}
		});

		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogManager.showOkCancelHintDialog(AdminActivity.this, R.string.setup_log_out_title, R.string.setup_log_out, 0, new DialogManager.OnDialogListener() {
									
					@Override
					public void onOkBtnClicked(View view, DialogInterface dialogInterface, int which) {
						// clear current account
						RivAccount.getInstance(AdminActivity.this).logout();
						// Admin mode is reset so the next login starts with it off.
						AdminModeHelper.getInstance().setAdminModeOn(false);
						// to login
						ActivityManager.getInstance().finishAll();
						Intent intent = new Intent(AdminActivity.this, LoginRegActivity.class);
						startActivity(intent);
					}
				}, null);
			}
		});
	}
	
	/**
	 * The parameter shadows the field, so the icon follows the value passed in: true shows the on
	 * drawable and false shows the off drawable.
	 */
	private void showAdminMode(ImageView adminMode, boolean	isAdminModeOn) 
	{
		if (isAdminModeOn) {
			adminMode.setImageResource(R.drawable.on);
		} else {
			adminMode.setImageResource(R.drawable.off);
		}
	}
	
}
