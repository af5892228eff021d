/*
 * Edits the jaw service interval for three materials (al, st, ss) and whether the jaw service
 * function is on, working on the JawServiceSetting from the device settings. The switch writes the
 * on flag into the setting, and turning it off also resets the tool's actual service counts
 * through RivSetupHelper. The radio group picks the material whose target is shown and saved, but
 * only while the function is on. lastCheckId and isFuncOn are the shared state that lets the
 * listeners revert a change, and Save stores the parsed interval for the selected material.
 */
package com.sybevik.r0.settings;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meldavel.ui.ToastUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.settings.model.JawServiceSetting;
import com.sybevik.r0.settings.model.SettingType;

public class JawServiceSettingActivity extends BaseSetupActivity {
	private JawServiceSetting.Material material;
	/**
	 * Radio ids indexed by Material.getInnerCode(): code 0 picks al, 1 st and 2 ss, so this order
	 * has to match those codes.
	 */
	private static final int[] materialResId = new int[]{R.id.material_al, R.id.material_st, R.id.material_ss};
	/**
	 * Id of the radio button last accepted as the material; while the function is off, the group
	 * listener checks it again to undo a tap.
	 */
	private int lastCheckId;
	/**
	 * Mirror of the switch state that the material listener reads, kept in step inside the switch
	 * listener.
	 */
	private boolean isFuncOn;
	/**
	 * Created in init on the main thread; it runs the delayed counter resets.
	 */
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		handler = new Handler();
		initView();
	}
	
	private void initView() {
		new RivTitleAdapter(this, R.layout.setup_jaw_service).enableBack(null);
		super.initHeader();

		final JawServiceSetting jawServiceSetting = (JawServiceSetting)mDeviceSettings.getSetting(SettingType.JawService);
		final Button okBtn = (Button)findViewById(R.id.save);
		final RivTitleButton targetBtn = (RivTitleButton)findViewById(R.id.serviceTargetContainer);
		targetBtn.setTitle(R.string.main_material_service_service_interval);
		targetBtn.setText(String.valueOf(jawServiceSetting.getJawServiceTarget()));
		targetBtn.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		CheckBox jawService = (CheckBox)findViewById(R.id.switcher);
		this.isFuncOn = jawServiceSetting.isFuncOn();
		// The state is set before the listener is attached, so opening the screen with the
		// function off does not fire the resets; the enabled state is applied at the end of
		// initView instead.
		jawService.setChecked(this.isFuncOn);
		jawService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				jawServiceSetting.setFuncOn(isChecked);
				isFuncOn = isChecked;

				targetBtn.enableEdit(isChecked);

				okBtn.setEnabled(isChecked);
				okBtn.setSaveEnabled(isChecked);
				if(isChecked) {
					ToastUtils.toast(JawServiceSettingActivity.this, R.string.setup_jaw_service_on, true);
					targetBtn.setTextColor(ContextCompat.getColor(JawServiceSettingActivity.this, R.color.setupEditable));
				} else {
					// Turning off zeroes the actual service counts one material at a time: al at
					// once, st after 500 ms and ss after 1000 ms, each queued on the main-thread
					// handler.
					RivSetupHelper.getInstance().writeValue(ToolDataItem.Jaw_AL_Service_actual, 0);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							RivSetupHelper.getInstance().writeValue(ToolDataItem.Jaw_ST_Service_actual, 0);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									RivSetupHelper.getInstance().writeValue(ToolDataItem.Jaw_SS_Service_actual, 0);
								}
							}, 500);
						}
					}, 500);
					targetBtn.setTextColor(ContextCompat.getColor(JawServiceSettingActivity.this, R.color.mainText));
				}
			}
		});
		
		RadioGroup materialGroup = (RadioGroup)findViewById(R.id.materialCand);
		materialGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Material changes are taken only while the function is on. Otherwise the radio
				// check goes back to the setting's material.
				if(checkedId != lastCheckId && !isFuncOn) {
					group.check(lastCheckId);
				} else if(checkedId != lastCheckId) {
					lastCheckId = checkedId;

					// Al is kept if the checked id matches none of the cases.
					JawServiceSetting.Material newMaterial = JawServiceSetting.Material.Al;

					switch(checkedId) {
						case R.id.material_al:
							newMaterial = JawServiceSetting.Material.Al;
							break;
						case R.id.material_ss:
							newMaterial = JawServiceSetting.Material.Ss;
							break;
						case R.id.material_st:
							newMaterial = JawServiceSetting.Material.St;
							break;
					}

					material = newMaterial;
					jawServiceSetting.setCurMaterial(newMaterial);
					// The field now shows the stored target of the new material, replacing any
					// unsaved text in it.
					targetBtn.setText(String.valueOf(jawServiceSetting.getJawServiceTarget(newMaterial)));
				}					
			}
			
		});
		material = jawServiceSetting.getCurMaterial();
		int resId = materialResId[material.getInnerCode()];
        // Set before setChecked so that the group listener sees checkedId equal to lastCheckId and
        // does not treat the initial selection as a change.
        lastCheckId = resId;
		RadioButton curMaterial = (RadioButton)findViewById(resId);
		curMaterial.setChecked(true);
		
		okBtn.setText(R.string.setup_save);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String maxStr = targetBtn.getText().trim();
				if(!StringUtils.isEmpty(maxStr)) {
					// Text that is not an int is not saved, and an empty or blank field is skipped.
					int max;
					try {
						max = Integer.valueOf(maxStr);
					} catch (NumberFormatException e) {
						return;
					}
					// The target is stored for the material last accepted by the radio group, held
					// in material.
					jawServiceSetting.setJawServiceTarget(max, material);
					ToastUtils.toast(JawServiceSettingActivity.this, R.string.setup_saved_hint, true);
				}
			}
			
		});
		
		// Applies the saved on/off state once, because the switch listener was not attached when
		// that state was set.
		if(this.isFuncOn) {
			targetBtn.setTextColor(ContextCompat.getColor(this, R.color.setupEditable));
			targetBtn.enableEdit(true);
			okBtn.setEnabled(true);
		} else {
			targetBtn.setTextColor(ContextCompat.getColor(this, R.color.mainText));
			targetBtn.enableEdit(false);
			okBtn.setEnabled(false);
		}
	}
	
	private void enableMaterialRadioButton(boolean enabled) {
		int len = materialResId.length;
		
		for(int i=0;i<len;i++) {
			int resId = materialResId[i];
			RadioButton btn = (RadioButton)findViewById(resId);
			btn.setChecked(enabled);
		}
	}
}
