/*
 * Stores the shift schedule in the common config through RivSetupHelper and keeps TimeUnit.SHIFT's
 * interval in line with it. Per-shift values use keys made of a prefix plus the shift index, so
 * index 1's start hour is stored under shift_mode_start_hour1. setShift saves a shift's start hour
 * and minute. saveShiftInterval then turns the gap to the next shift's start into milliseconds.
 * getCurIntervalIndex picks the shift the current time falls in, so that its interval can be
 * handed to TimeUnit.SHIFT. Zero durations fall back to eight hours, and the shift count is at
 * least one.
 */
package com.sybevik.r0.settings.model;

import com.meldavel.util.TimeUnit;
import com.meldavel.util.TimeUtils;
import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.device.RivSetupHelper;

import java.util.Date;

public class ShiftModeSetting extends BaseSetting {

    public static final String SHIFT_MODE_NUM = "shift_mode_num";
    public static final String SHIFT_MODE_HOURS = "shift_mode_hours";
    public static final String SHIFT_MODE_IS_ON = "shift_mode_is_on";
    public static final String SHIFT_MODE_SHIFT3_START = "shift_mode_shift3_start";
    public static final String SHIFT_MODE_SHIFT2_START = "shift_mode_shift2_start";
    public static final String SHIFT_MODE_SHIFT1_START = "shift_mode_shift1_start";
    public static final String SHIFT_MODE_START_HOUR = "shift_mode_start_hour";
    public static final String SHIFT_MODE_START_MINUTE = "shift_mode_start_minute";
    public static final String SHIFT_MODE_START_SETTED = "shift_mode_shift_set";
    public static final String SHIFT_INTERVAL = "shift_mode_interval";

    private static final String NUMBERS = "0123456789";

    private Date shift1Start;
    private Date shift2Start;
    private Date shift3Start;

    private float hoursOfShift;
    private float shiftInterval;
    private int shiftNum;

    @Override
    SettingType getSettingType() {
        return SettingType.ShiftMode;
    }

    public ShiftModeSetting() {
    }

    public void initShiftInterval(){
        // The device's interval check runs before the stored interval for the current shift is
        // read.
        LocalDeviceManager.getInstance().getCurrentDevice().checkIntervalData();
        long interval = getShiftInterval(getCurIntervalIndex());
        TimeUnit.SHIFT.setInterval(interval);
    }

    public void setFuncOn(boolean isTrigger){
        // Compares with the cached funcOn, which isFuncOn refreshes from the stored flag, so a
        // call that matches the cached value writes nothing.
        if( isTrigger != funcOn ) {
            RivSetupHelper.getInstance().writeCommonConfig(SHIFT_MODE_IS_ON, isTrigger);
            if (isTrigger) {
                // Turning on applies the interval of the shift the current time falls in; turning
                // off leaves TimeUnit.SHIFT unchanged.
                LocalDeviceManager.getInstance().getCurrentDevice().checkIntervalData();
                long interval = getShiftInterval(getCurIntervalIndex());
                TimeUnit.SHIFT.setInterval(interval);
            }
            super.setFuncOn(isTrigger);
        }
    }

    @Override
    public boolean isFuncOn(){
        funcOn = RivSetupHelper.getInstance().readCommonConfigBoolean(SHIFT_MODE_IS_ON);
        return funcOn;
    }

    public int getShiftNum() {
        int num = RivSetupHelper.getInstance().readCommonConfigInt(SHIFT_MODE_NUM);
        // at least one shift, also when the count was never stored
        return Math.max(num, 1);
    }

    /**
     * The count is written before the flags are cleared; stored start times of the dropped shifts
     * are kept.
     */
    public void setShiftNum(int shiftNum) {
        RivSetupHelper.getInstance().writeCommonConfig(SHIFT_MODE_NUM, shiftNum);
        // Clears the set flags of the unused shifts, indexes shiftNum to 2; for 3 or more shifts
        // nothing runs.
        for(int i = 2; i >= shiftNum; i--){
            if(i >= shiftNum){
                setShiftStartSetted(i, false);
            } else {
                setShiftStartSetted(i, true);
            }
        }
    }

    public float getHoursOfShift() {
        float hours = RivSetupHelper.getInstance().readCommonConfigFloat(SHIFT_MODE_HOURS);
        // A stored 0 is reported as 8 hours, while the stored value itself stays 0.
        if( hours == 0 ){
            hours = 8;
        }
        return hours;
    }

    public void setHoursOfShift(float hoursOfShift) {
        RivSetupHelper.getInstance().writeCommonConfig(SHIFT_MODE_HOURS, hoursOfShift);
    }

    private long getShiftIntervalInMillis(){
        //hours -> millis
        float hours = RivSetupHelper.getInstance().readCommonConfigFloat(SHIFT_MODE_HOURS);
        return TimeUtils.getTimeInMillis(hours);
    }

    public void resetShiftConfig(){

    }

     public boolean isShiftStartSetted(int index){
        // The index is appended to the key, e.g. shift_mode_shift_set2 for index 2.
        String key = SHIFT_MODE_START_SETTED + index;
        return RivSetupHelper.getInstance().readCommonConfigBoolean(key);
    }

    public void setShiftStartSetted(int index, boolean setted){
        String key = SHIFT_MODE_START_SETTED + index;
        RivSetupHelper.getInstance().writeCommonConfig(key, setted);
    }

    public String getShift(int index){
        String str = "";

        String hourKey = SHIFT_MODE_START_HOUR + index;
        String minuteKey = SHIFT_MODE_START_MINUTE + index;
        int hourInt = RivSetupHelper.getInstance().readCommonConfigInt(hourKey);
        int minuteInt = RivSetupHelper.getInstance().readCommonConfigInt(minuteKey);

        String hour = String.valueOf(hourInt);
        String minute = String.valueOf(minuteInt);

        // Pads an hour or minute below 10 to two digits, e.g. 7 and 5 give 07, the separator, then
        // 05; negative values are left unpadded.
        if( hourInt < 10 && hourInt >= 0 )
            hour = "0" + hour;
        str = str + hour + RivConstant.TIME_SEPERATOR;
        if( minuteInt < 10 && minuteInt >= 0  )
            minute = "0" + minute;
        str += minute;

        return str;
    }

    public String getShiftStartHour(int index){
        String hourKey = SHIFT_MODE_START_HOUR + index;
        int hour = RivSetupHelper.getInstance().readCommonConfigInt(hourKey);
        String strHour = String.valueOf(hour);
        if( hour < 10 && hour >= 0 )
            strHour = "0" + strHour;
        return strHour;
    }

    public String getShiftStartMinute(int index){
        String minuteKey = SHIFT_MODE_START_MINUTE + index;
        int minute = RivSetupHelper.getInstance().readCommonConfigInt(minuteKey);
        String strMinute = String.valueOf(minute);
        if( minute < 10 && minute >= 0  )
            strMinute = "0" + strMinute;
        return strMinute;
    }

    public int getShiftStartHourNum(int index){
        String hourKey = SHIFT_MODE_START_HOUR + index;
        return RivSetupHelper.getInstance().readCommonConfigInt(hourKey);
    }

    public int getShiftStartMinuteNum(int index){
        String minuteKey = SHIFT_MODE_START_MINUTE + index;
        return RivSetupHelper.getInstance().readCommonConfigInt(minuteKey);
    }

    /**
     * Writes the start and marks it set, but the stored interval of this shift or the previous one
     * is recomputed only by saveShiftInterval.
     */
    public void setShift(int index, int hour, int minute){
        String hourKey = SHIFT_MODE_START_HOUR + index;
        String minuteKey = SHIFT_MODE_START_MINUTE + index;

        RivSetupHelper.getInstance().writeCommonConfig(hourKey, hour);
        RivSetupHelper.getInstance().writeCommonConfig(minuteKey, minute);

        setShiftStartSetted(index, true);
    }

    public long getShiftInterval(int index){
        String key = SHIFT_INTERVAL + index;
        long interval = RivSetupHelper.getInstance().readCommonConfigLong(key);
        if( interval == 0 ){
            // 8 * 60 * 60000 ms is 28,800,000 ms, or eight hours, and is used when nothing nonzero
            // is stored.
            interval = 8 * 60 * 60000;
        }
        return interval;
    }

    public void saveShiftInterval(int index){
        int startIndex = index;
        // The last shift wraps to the first, e.g. with 3 shifts index 2 ends at shift 0's start;
        // with 1 shift it ends at its own start.
        int endIndex = (index + 1) % getShiftNum();
        long interval = TimeUtils.calInterval(getShiftStartHourNum(startIndex), getShiftStartMinuteNum(startIndex), getShiftStartHourNum(endIndex), getShiftStartMinuteNum(endIndex));
        // A zero gap is stored as 8 hours, so a zero interval is never saved from here.
        if(interval == 0){
            interval = 8 * 60 * 60000;
        }
        String key = SHIFT_INTERVAL + index;
        RivSetupHelper.getInstance().writeCommonConfig(key, interval);
    }

    public void setShiftInterval(int index){
        // Applies the stored interval of the given shift rather than the one for the current time.
        long interval = getShiftInterval(index);
        TimeUnit.SHIFT.setInterval(interval);
    }

    /**
     * Index of the shift interval the current time belongs to.
     */
    public int getCurIntervalIndex(){
        // Only the first getShiftNum starts are passed, from index 0 upward, so starts stored for
        // unused shifts are ignored.
        int num = getShiftNum();
        int[] shiftHours = new int[num];
        int[] shiftMinutes = new int[num];
        for(int i=0; i<num; i++){
            shiftHours[i] = getShiftStartHourNum(i);
            shiftMinutes[i] = getShiftStartMinuteNum(i);
        }

        return TimeUtils.getCurIntervalIndex(shiftHours, shiftMinutes);
    }
}
