/*
 * Edits the sound and light setting: two checkboxes for key and warning sounds, a radio group for
 * the light mode, and a torch option whose duration is picked as minutes and seconds. Each control
 * writes to the SoundLightSetting as soon as it changes, with no separate save step. When the
 * screen is destroyed, onExitSetup is called on the setting. lastCheckedId keeps the same mode
 * from being written twice, including when the stored mode is first checked.
 */
package com.sybevik.r0.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.common.ui.popup.TimePickerBottomCallBack;
import com.sybevik.r0.common.ui.popup.TimePickerBottomPop;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.settings.model.SoundLightSetting;

public class SoundLightSettingActivity extends BaseSetupActivity {
    /**
     * The id of the radio button last seen as checked; starts at 0.
     */
    private int lastCheckedId;
    /**
     * Indexed below by LightMode.getIdx(), so the order here must match those indices.
     */
    private static final int[] radioIds = new int[]{
            R.id.light10, R.id.light30, R.id.light60, R.id.torch,
    };

    @Override
    protected void onDestroy() {
        SoundLightSetting soundLightSetting = (SoundLightSetting) mDeviceSettings.getSetting(SettingType.SoundLight);
        // Called before super.onDestroy, while the activity is still being torn down.
        soundLightSetting.onExitSetup();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        new RivTitleAdapter(this, R.layout.setup_sound_light)
                .enableBack(null);
        super.initHeader();
        final SoundLightSetting soundLightSetting = (SoundLightSetting) mDeviceSettings.getSetting(SettingType.SoundLight);

        CheckBox keySound = (CheckBox) findViewById(R.id.keySound);
        CheckBox warningSound = (CheckBox) findViewById(R.id.warningSound);

        // The initial states are set before the listeners are attached, so loading them does not
        // call the switch methods.
        keySound.setChecked(soundLightSetting.isKeySoundOn());
        warningSound.setChecked(soundLightSetting.isWarningSoundOn());

        keySound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isChecked is not passed; switchKeySoundOn is called once on every change.
                soundLightSetting.switchKeySoundOn();
            }
        });

        warningSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                soundLightSetting.switchWarningSoundOn();
            }
        });

        RadioGroup group = (RadioGroup) findViewById(R.id.lightCand);
        final RadioButton torchRb = (RadioButton) findViewById(R.id.torch);

        final String duration_min_unit = getString(R.string.duar_min);
        final String duration_sec_unit = getString(R.string.duar_sec);
        int duration = soundLightSetting.getTorchDuration();
        int sec = soundLightSetting.getSecond(duration);
        int min = soundLightSetting.getMin(duration);
        // Builds the torch label as "<min> <unit> <sec> <unit>" from the stored duration.
        String manual = String.valueOf(min) + " " + duration_min_unit + " " + String.valueOf(sec) + " " + duration_sec_unit;
        torchRb.setText(getString(R.string.setup_sl_torch, manual));

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Skips a repeat of the same id, so the initial group.check below does not write
                // the mode back.
                if (lastCheckedId != checkedId) {
                    lastCheckedId = checkedId;
                    // Light10 is kept if the id matches none of the four buttons.
                    SoundLightSetting.LightMode lightMode = SoundLightSetting.LightMode.Light10;
                    switch (checkedId) {
                        case R.id.light10:
                            lightMode = SoundLightSetting.LightMode.Light10;
                            break;
                        case R.id.light30:
                            lightMode = SoundLightSetting.LightMode.Light30;
                            break;
                        case R.id.light60:
                            lightMode = SoundLightSetting.LightMode.Light60;
                            break;
                        case R.id.torch:
                            lightMode = SoundLightSetting.LightMode.Torch;
                            break;
                    }
                    soundLightSetting.setLightMode(lightMode);
                }
            }
        });
        torchRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                short duration = soundLightSetting.getTorchDuration();
                // The picker starts at the stored minutes and seconds. The minute value comes with
                // bounds 3 and 30, and the second value with 0 and 59.
                TimePickerBottomPop timePickerBottomPop = new TimePickerBottomPop(SoundLightSettingActivity.this, torchRb,
                        false, soundLightSetting.getMin(duration),
                        3, 30, duration_min_unit, soundLightSetting.getSecond(duration),
                        0, 59, duration_sec_unit, new TimePickerBottomCallBack() {
                    @Override
                    public void onEnsureClick(String col1, String col2) {
                        // The label is rebuilt straight from the picked column strings.
                        torchRb.setText(getString(R.string.setup_sl_torch, col1 + " " + duration_min_unit + " " + col2 + " " + duration_sec_unit));
                        // minutes and seconds combined into a total in seconds
                        int duration = Integer.valueOf(col1) * 60 + Integer.valueOf(col2);
                        // For example, col1 "5" and col2 "20" give 5 * 60 + 20 = 320.
                        soundLightSetting.setTorchDuration(duration);
                    }
                });
                timePickerBottomPop.showPop();
            }
        });

        SoundLightSetting.LightMode lightMode = soundLightSetting.getLightMode();
        // With no stored mode no button is checked. lastCheckedId is set before check() so the
        // listener sees the same id and skips writing the mode back.
        if (lightMode != SoundLightSetting.LightMode.NONE) {
            lastCheckedId = radioIds[lightMode.getIdx()];
            group.check(lastCheckedId);
        }
    }
}
