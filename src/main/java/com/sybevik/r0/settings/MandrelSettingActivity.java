/*
 * Shows the mandrel count in the cup from the MandrelCupSetting and lets the user write a new
 * mandrel count target to the tool. Only the target field is made editable. Its value is written
 * directly through RivSetupHelper as the Mandrel_count_target item, not through the setting
 * object.
 */
package com.sybevik.r0.settings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.meldavel.ui.ToastUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.settings.model.MandrelCupSetting;
import com.sybevik.r0.settings.model.SettingType;

public class MandrelSettingActivity extends BaseSetupActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		initView();
	}
	
	private void initView() {
		new RivTitleAdapter(this, R.layout.setup_mandrel).enableBack(null);
		super.initHeader();

		RivTitleButton mandrelInCup = (RivTitleButton)findViewById(R.id.mandrelInCup);
		final RivTitleButton mandrelTarget = (RivTitleButton)findViewById(R.id.mandrelTarget);
		Button save = (Button)findViewById(R.id.save);
		
		MandrelCupSetting mandrelCupSetting = (MandrelCupSetting)mDeviceSettings.getSetting(SettingType.MandrelCup);
		
		int color = ContextCompat.getColor(this, R.color.setupEditable);
		
		mandrelInCup.setTitle(R.string.setup_mandrel_in_cup);
		// Read once here; the shown count is not refreshed while the screen stays open.
		mandrelInCup.setText(String.valueOf(mandrelCupSetting.getMandrelInCup()));
		mandrelTarget.setTitle(R.string.setup_mandrel_target);
		mandrelTarget.setTextColor(color);
		mandrelTarget.setText(String.valueOf(mandrelCupSetting.getMandrelTargetMax()));
		mandrelTarget.enableEdit(true);
		mandrelTarget.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		save.setText(R.string.setup_save);
		save.setTextColor(color);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target must fit in a short. Empty or out-of-range text is not written.
				try {
					// shortValue unboxes the parsed value. Example: "250" writes 250, while
					// "40000" throws, so neither the write nor the toast happens.
					RivSetupHelper.getInstance().writeValue(ToolDataItem.Mandrel_count_target, Short.valueOf(mandrelTarget.getText()).shortValue());
				} catch (NumberFormatException e) {
					return;
				}
				ToastUtils.toast(MandrelSettingActivity.this, R.string.setup_saved_hint, true);
			}
			
		});
	}
}
