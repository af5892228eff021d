/*
 * Lets the user edit the device's shift-mode setting: how many shifts there are, how many hours
 * each lasts, and the start time of up to three shifts. A checkbox turns the feature on or off,
 * and onShiftModeGot then enables or disables every control and fills it either from the stored
 * ShiftModeSetting or with placeholder text. Start times picked in time dialogs wait in the hours,
 * minutes and setted arrays and reach the setting only when Save is pressed. Save also writes the
 * count and hours, then saves one interval per shift in use. Choosing a shift count in the popup
 * updates shiftNumInt, and refreshShiftStart then disables the start rows beyond that count.
 */
package com.sybevik.r0.settings;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.meldavel.ui.ToastUtils;
import com.meldavel.util.StringUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;
import com.sybevik.r0.common.ui.popup.BottomPop;
import com.sybevik.r0.common.ui.popup.PopAdapter;
import com.sybevik.r0.common.ui.popup.SelectPopCallback;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.settings.model.SettingType;
import com.sybevik.r0.settings.model.ShiftModeSetting;

import java.util.Arrays;
import java.util.List;

public class ShiftModeSettingActivity extends BaseSetupActivity {
    private RivTitleButton shiftNum;
    private RivTitleButton shiftHours;
    private RivTitleButton shift1;
    private RivTitleButton shift2;
    private RivTitleButton shift3;
    private Button save;
    /**
     * The active shift count, from the popup or loaded from the setting; refreshShiftStart reads
     * it. It stays 0 until onShiftModeGot(true) or a popup pick sets it, and 0 matches no case
     * there.
     */
    private int shiftNumInt;
    /**
     * The hours, minutes and setted arrays hold pending start times, indexed 0 to 2 for the three
     * start rows. LocalOnTimeSetListener fills them.
     */
    private int[] hours;
    private int[] minutes;
    /**
     * setted[i] is true once a time was picked for shift i on this screen, so Save overwrites only
     * the starts the user actually chose.
     */
    private boolean[] setted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        hours = new int[]{0, 0, 0};
        minutes = new int[]{0, 0, 0};
        setted = new boolean[]{false, false, false};
        initView();
    }

    private void initView() {
        new RivTitleAdapter(this, R.layout.setup_shift_mode)
                .enableBack(null);
        super.initHeader();
        // Final so that every listener below captures this same setting instance and writes into
        // it.
        final ShiftModeSetting shiftModeSetting = (ShiftModeSetting) mDeviceSettings.getSetting(SettingType.ShiftMode);
        final int color = ContextCompat.getColor(this, R.color.setupEditable);

        shiftNum = (RivTitleButton) findViewById(R.id.shiftNumContainer);
        shiftHours = (RivTitleButton) findViewById(R.id.shiftHoursContainer);
        shift1 = (RivTitleButton) findViewById(R.id.shift1StartContainer);
        shift2 = (RivTitleButton) findViewById(R.id.shift2StartContainer);
        shift3 = (RivTitleButton) findViewById(R.id.shift3StartContainer);

        // Decimal input is allowed because Save parses this field with Float.valueOf.
        shiftHours.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        shiftNum.setTitle(R.string.setup_shift_mode_num);
        shiftHours.setTitle(R.string.setup_shift_mode_hours);
        shift1.setTitle(R.string.setup_shift_mode_start1);
        shift2.setTitle(R.string.setup_shift_mode_start2);
        shift3.setTitle(R.string.setup_shift_mode_start3);

        shiftNum.setTextColor(color);
        shiftHours.setTextColor(color);
        shift1.setTextColor(color);
        shift2.setTextColor(color);
        shift3.setTextColor(color);

        shiftNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_DOWN opens the popup once per touch, not again on move or
                // up events. Returning false still passes the event on to the view.
                if (shiftNum.isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    String[] menus = getResources().getStringArray(R.array.shift_num);
                    List<String> items = Arrays.asList(menus);
                    PopAdapter adapter = new PopAdapter(items);

                    BottomPop pop = new BottomPop(ShiftModeSettingActivity.this, 0, adapter, items, false, shiftNum, shiftNum, new SelectPopCallback() {
                        @Override
                        public void onItemClick(int index) {
                            // Maps the popup row to a shift count: row 0 gives 1, row 1 gives 2,
                            // row 2 gives 3, and any other index falls back to 1.
                            int value;
                            switch (index) {
                                case 0:
                                    value = 1;
                                    break;
                                case 1:
                                    value = 2;
                                    break;
                                case 2:
                                    value = 3;
                                    break;
                                default:
                                    value = 1;
                                    break;
                            }
                            // Refreshes only on a real change. For example, dropping from 3 to 2
                            // disables shift 3 and blanks its text.
                            if (shiftNumInt != value) {
                                shiftNumInt = value;
                                refreshShiftStart();
                            }
                        }
                    });
                    pop.showPop();
                }
                return false;
            }
        });

        shift1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shift1.isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The dialog opens on the stored start for shift 1, not on a time picked
                    // earlier on this screen, and shows a 24-hour clock. Index 0 routes the result
                    // into slot 0 of the pending arrays.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(ShiftModeSettingActivity.this, new LocalOnTimeSetListener(0, shift1),
                            shiftModeSetting.getShiftStartHourNum(0), shiftModeSetting.getShiftStartMinuteNum(0), true);
                    timePickerDialog.show();
                }
                return false;
            }
        });

        shift2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shift2.isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(ShiftModeSettingActivity.this, new LocalOnTimeSetListener(1, shift2),
                            shiftModeSetting.getShiftStartHourNum(1), shiftModeSetting.getShiftStartMinuteNum(1), true);
                    timePickerDialog.show();
                }
                return false;
            }
        });

        shift3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (shift3.isEnabled() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    TimePickerDialog timePickerDialog = new TimePickerDialog(ShiftModeSettingActivity.this, new LocalOnTimeSetListener(2, shift3),
                            shiftModeSetting.getShiftStartHourNum(2), shiftModeSetting.getShiftStartMinuteNum(2), true);
                    timePickerDialog.show();
                }
                return false;
            }
        });

        save = (Button) findViewById(R.id.save);
        save.setText(R.string.setup_save);
        save.setTextColor(color);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read back from the button text, not from shiftNumInt. Empty text
                // means 1, and any larger value is capped at 3, so "5" saves as 3.
                String num = shiftNum.getText().trim();
                int shiftNum = 1;
                if (!StringUtils.isEmpty(num)) {
                    shiftNum = Integer.valueOf(num);
                }

                shiftNum = Math.min(shiftNum, 3);

                // Hours fall back to the stored value when the field is empty and are capped at
                // 24, so "30" saves as 24.
                float hours = shiftModeSetting.getHoursOfShift();
                String hoursStr = shiftHours.getText().trim();
                if (!StringUtils.isEmpty(hoursStr)) {
                    hours = Float.valueOf(hoursStr);
                }

                hours = Math.min(24, hours);
                shiftModeSetting.setShiftNum(shiftNum);
                shiftModeSetting.setHoursOfShift(hours);
                if (setted[0]) {
                    // ShiftModeSettingActivity.this is needed because the local hours variable
                    // hides the field of the same name. Starts that were not picked keep their
                    // stored values.
                    shiftModeSetting.setShift(0, ShiftModeSettingActivity.this.hours[0], ShiftModeSettingActivity.this.minutes[0]);
                }

                if (setted[1]) {
                    shiftModeSetting.setShift(1, ShiftModeSettingActivity.this.hours[1], ShiftModeSettingActivity.this.minutes[1]);
                }

                if (setted[2]) {
                    shiftModeSetting.setShift(2, ShiftModeSettingActivity.this.hours[2], ShiftModeSettingActivity.this.minutes[2]);
                }

                // Saves intervals for indices 0 up to shiftNum - 1. For example, 2 shifts saves
                // indices 0 and 1.
                for (int i = 0; i < shiftNum; i++) {
                    shiftModeSetting.saveShiftInterval(i);
                }

                // Runs only after all per-shift intervals have been saved, and applies the one at
                // the setting's current index.
                shiftModeSetting.setShiftInterval(shiftModeSetting.getCurIntervalIndex());
                ToastUtils.toast(ShiftModeSettingActivity.this, R.string.setup_saved_hint, true);
            }
        });

        CheckBox switcher = (CheckBox) findViewById(R.id.switcher);
        // The initial on/off state comes from the common config key, not from the loaded setting
        // object.
        boolean isOn = RivSetupHelper.getInstance().readCommonConfigBoolean(ShiftModeSetting.SHIFT_MODE_IS_ON);
        // setChecked runs before the listener is attached, so it triggers neither onShiftModeGot
        // nor setFuncOn. The explicit call further below applies the initial state instead.
        switcher.setChecked(isOn);
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the feature on reloads every row's text from the stored setting. The
                // pending arrays are not reset, though, so times picked before the toggle are
                // still written on Save.
                onShiftModeGot(isChecked);
                shiftModeSetting.setFuncOn(isChecked);
            }
        });
        onShiftModeGot(isOn);
    }

    /**
     * Enables or disables all six controls together. When on, it shows the stored values and
     * re-applies the row limits for the stored count. When off, it shows placeholders and the main
     * text color.
     */
    private void onShiftModeGot(boolean isOn) {
        ShiftModeSetting shiftModeSetting = (ShiftModeSetting) mDeviceSettings.getSetting(SettingType.ShiftMode);
        save.setEnabled(isOn);
        shiftNum.setEnabled(isOn);
        shiftHours.enableEdit(isOn);
        shift1.setEnabled(isOn);
        shift2.setEnabled(isOn);
        shift3.setEnabled(isOn);

        int color;
        if (isOn) {
            color = ContextCompat.getColor(this, R.color.setupEditable);
            shiftNum.setText(String.valueOf(shiftModeSetting.getShiftNum()));
            shiftHours.setText(String.valueOf(shiftModeSetting.getHoursOfShift()));
            // A start that was never stored shows the time placeholder instead of a time.
            shift1.setText(shiftModeSetting.isShiftStartSetted(0) ? shiftModeSetting.getShift(0) : RivConstant.TIME_UNAVAILABLE);
            shift2.setText(shiftModeSetting.isShiftStartSetted(1) ? shiftModeSetting.getShift(1) : RivConstant.TIME_UNAVAILABLE);
            shift3.setText(shiftModeSetting.isShiftStartSetted(2) ? shiftModeSetting.getShift(2) : RivConstant.TIME_UNAVAILABLE);
            // Rows beyond the stored count stay off.
            shiftNumInt = shiftModeSetting.getShiftNum();
            refreshShiftStart();
        } else {
            color = ContextCompat.getColor(this, R.color.mainText);
            shiftNum.setText(RivConstant.DATA_UNAVAILABLE);
            shiftHours.setText(RivConstant.DATA_UNAVAILABLE);
            shift1.setText(RivConstant.TIME_UNAVAILABLE);
            shift2.setText(RivConstant.TIME_UNAVAILABLE);
            shift3.setText(RivConstant.TIME_UNAVAILABLE);
        }
        save.setTextColor(color);
        shiftNum.setTextColor(color);
        shiftHours.setTextColor(color);
        shift1.setTextColor(color);
        shift2.setTextColor(color);
        shift3.setTextColor(color);
    }

    /**
     * Only disables and blanks rows beyond the count; row 1 is never touched. Re-enabling a row
     * does not bring back its text, so a row that was blanked keeps the placeholder until a time
     * is picked.
     */
    private void refreshShiftStart() {
        switch (shiftNumInt) {
            case 1:
                shift2.setEnabled(false);
                shift2.setText(RivConstant.TIME_UNAVAILABLE);
                shift3.setEnabled(false);
                shift3.setText(RivConstant.TIME_UNAVAILABLE);
                break;
            case 2:
                shift2.setEnabled(true);
                shift3.setEnabled(false);
                shift3.setText(RivConstant.TIME_UNAVAILABLE);
                break;
            case 3:
                shift2.setEnabled(true);
                shift3.setEnabled(true);
                break;
        }
    }

    /**
     * Handles the time picked for one shift index. It records the time in the activity's shared
     * pending arrays and shows it on that row's button.
     */
    private class LocalOnTimeSetListener implements TimePickerDialog.OnTimeSetListener {
        /**
         * When false, the time is shown without zero-padding, for example 7 and 5 joined by the
         * separator.
         */
        private boolean needFormat = true;
        private int index;
        private RivTitleButton timeCtl;

        public LocalOnTimeSetListener(int index, RivTitleButton timeCtl) {
            this.index = index;
            this.timeCtl = timeCtl;
        }

        public void setNeedFormat(boolean needFormat) {
            this.needFormat = needFormat;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            hours[index] = hourOfDay;
            minutes[index] = minute;
            setted[index] = true;

            if (needFormat) {
                timeCtl.setText(getFormatedTime(hourOfDay, minute));
            } else {
                timeCtl.setText(hourOfDay + RivConstant.TIME_SEPERATOR + minute);
            }
        }

        /**
         * Pads values 0 to 9 to two digits, so (7, 5) gives "07" + separator + "05". Values of 10
         * or more are left as they are.
         */
        private String getFormatedTime(int hourOfDay, int minute) {
            String hourOfDayStr = String.valueOf(hourOfDay);
            String minuteStr = String.valueOf(minute);

            String time = "";
            if (hourOfDay < 10 && hourOfDay >= 0) {
                hourOfDayStr = "0" + hourOfDayStr;
            }
            time += hourOfDayStr + RivConstant.TIME_SEPERATOR;

            if (minute < 10 && minute >= 0) {
                minuteStr = "0" + minuteStr;
            }
            time += minuteStr;

            return time;
        }
    }
}
