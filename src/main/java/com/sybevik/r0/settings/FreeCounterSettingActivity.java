/*
 * Shows the free counter setting taken from mDeviceSettings and lets the user switch the function
 * on or off and reset the counter. The switch sets the setting and decides whether the counter and
 * reset controls are enabled. Reset sets the shown count to 0 and calls resetFreeCounter on the
 * same setting object.
 */
package com.sybevik.r0.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.settings.model.FreeCounterSetting;
import com.sybevik.r0.settings.model.SettingType;

public class FreeCounterSettingActivity extends BaseSetupActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		initView();
	}

	private void initView() {
		RivTitleAdapter adapter = new RivTitleAdapter(this, R.layout.setup_free_counter);
		adapter.enableBack(null);
		super.initHeader();

		// The switch and reset listeners call this one object directly, each time the user acts.
		final FreeCounterSetting freeCounterSetting = (FreeCounterSetting) mDeviceSettings
				.getSetting(SettingType.FreeCounter);
		CheckBox switchBtn = (CheckBox) findViewById(R.id.switcher);
		final RivTitleButton freeCounterBtn = (RivTitleButton) findViewById(R.id.freeCounter);
		final Button resetBtn = (Button) findViewById(R.id.reset);
		// This is set before the listener is attached, so showing the stored state does not
		// trigger a write. The counter and reset controls follow the stored state, then the switch.
		switchBtn.setChecked(freeCounterSetting.isFuncOn());
		freeCounterBtn.setEnabled(switchBtn.isChecked());
		resetBtn.setEnabled(switchBtn.isChecked());
		switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				freeCounterSetting.setFuncOn(isChecked);
				freeCounterBtn.setEnabled(isChecked);
				resetBtn.setEnabled(isChecked);
			}
		});

		freeCounterBtn.setTitle(R.string.setup_free_counter_title);
		freeCounterBtn.setText(String.valueOf(freeCounterSetting.getFreeCounter()));
		resetBtn.setText(R.string.setup_free_counter_reset);
		resetBtn.setTextColor(ContextCompat.getColor(this, R.color.setupConfirm));
		resetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The display is set to 0 directly rather than read back from the setting after
				// the reset.
				freeCounterBtn.setText(String.valueOf(0));
				freeCounterSetting.resetFreeCounter();
			}
		});
	}

}
