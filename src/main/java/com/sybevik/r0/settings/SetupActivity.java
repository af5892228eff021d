/*
 * Setup menu that opens one screen per setting group when its row is tapped. The DMSD and job rows
 * read the DmsdCode setting on each tap, and while it is on they open their screen only from
 * AdminGrantHelper's grant callback. The tool connection row starts DeviceConnActivity for a
 * result with request code 0, and onActivityResult redraws the header when that screen returns.
 */
package com.sybevik.r0.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.SettingType;

public class SetupActivity extends BaseSetupActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		initView();
	}
	
	private void initView() {
		new RivTitleAdapter(this, R.layout.setup).enableBack(null);
		super.initHeader();
		
		View toolConn = findViewById(R.id.toolConn);
		View soundLight = findViewById(R.id.soundLight);
		View freeCounter = findViewById(R.id.freeCounter);
		View dmsd = findViewById(R.id.dmsd);
		View job = findViewById(R.id.job);
		View jawService = findViewById(R.id.jawSercie);
		View mandrelCup = findViewById(R.id.mandrelCup);
		View shiftMode = findViewById(R.id.shiftMode);
		View fileMgmt = findViewById(R.id.fileMgmt);
		
		toolConn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetupActivity.this, DeviceConnActivity.class);
				// The action marks this start as the tool connection case for DeviceConnActivity;
				// request code 0 is the code that onActivityResult matches.
				intent.setAction(DeviceConnActivity.ACTION_TOOL_CONN);
				startActivityForResult(intent, 0);
			}
		});
		
		soundLight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, SoundLightSettingActivity.class));
			}
		});
		
		freeCounter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, FreeCounterSettingActivity.class));
			}
		});
		
		dmsd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read from the current device on every tap, so a change to DmsdCode applies on
				// the next tap without rebuilding this screen. Only onGrantSuccess is handled, so
				// without a grant nothing is started.
				boolean dmsdCodeOn = LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings().getSetting(SettingType.DmsdCode).isFuncOn();
				if(dmsdCodeOn) {
					AdminGrantHelper.dmsdCodeCheck(SetupActivity.this, new AdminGrantHelper.IGrantListener() {

						@Override
						public void onGrantSuccess() {
							startActivity(new Intent(SetupActivity.this, DmsdSettingActivity.class));
						}
						
					});
				} else {
					startActivity(new Intent(SetupActivity.this, DmsdSettingActivity.class));
				}
			}
		});
		
		job.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same gate as the DMSD row: with DmsdCode on, JobSettingActivity opens only after
				// a successful grant.
				boolean dmsdCodeOn = LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings().getSetting(SettingType.DmsdCode).isFuncOn();
				if(dmsdCodeOn) {
					AdminGrantHelper.dmsdCodeCheck(SetupActivity.this, new AdminGrantHelper.IGrantListener() {

						@Override
						public void onGrantSuccess() {
							startActivity(new Intent(SetupActivity.this, JobSettingActivity.class));
						}
						
					});
				} else {
					startActivity(new Intent(SetupActivity.this, JobSettingActivity.class));
				}
			}
		});

		jawService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, JawServiceSettingActivity.class));
			}
		});

		mandrelCup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, MandrelSettingActivity.class));
			}
		});

		shiftMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, ShiftModeSettingActivity.class));
			}
		});

		fileMgmt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetupActivity.this, FileMgmtSettingActivity.class));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The header is rebuilt for any result code, so a cancelled return redraws it as well.
		if(requestCode == 0) {
			super.initHeader();
		}
	}
}
