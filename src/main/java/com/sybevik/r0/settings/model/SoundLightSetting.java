/*
 * Controls the tool's key sound, warning sound and work light. The sound flags and the light's
 * auto and torch flags are bits of the shared RivStatusHelper status, and every bit change sends
 * the whole status byte through RivSetupHelper. Light durations are separate tool data items: the
 * auto light's duration is bucketed into the LightMode constants, and the torch duration is
 * mirrored into the Torch constant. curLightMode remembers the last mode read or set, so that
 * setLightMode can tell whether the flag bits must change.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;

import java.util.Timer;
import java.util.TimerTask;

public class SoundLightSetting extends BaseSetting {
    private LightMode curLightMode;
    // One timer thread for every instance: each tool found by a search gets its own settings.
    private static Timer timer = new Timer();

    @Override
    SettingType getSettingType() {
        return SettingType.SoundLight;
    }

    public boolean isKeySoundOn(){
        return RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_KEY_SOUND);
    }

    public void switchKeySoundOn(){
        switchItem(RivStatusConfig.B_KEY_SOUND);
    }

    public boolean isWarningSoundOn(){
        return RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_WAR_SOUND);
    }

    public void switchWarningSoundOn(){
        switchItem(RivStatusConfig.B_WAR_SOUND);
    }

    private void switchItem(RivStatusConfig rivStatusConfig){
        // Flips one bit and sends the full status byte it returns, so the other flags go out
        // unchanged.
        RivStatus curStatus = RivStatusHelper.getInstance().switchItem(rivStatusConfig);
        RivSetupHelper.getInstance().writeValue(RivStatusHelper.getInstance().getCurToolDataType(), curStatus.getByte());
    }

    public short getTorchDuration() {
        short value = (short)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Light_Torch).getValue();
        // Enum constants are shared, so this updates Torch's duration for every user of LightMode.
        LightMode.Torch.setLightDuration(value);
        return value;
    }

    public int getMin(int duration) {
        // Splits a duration into whole 60s and the rest, e.g. 185 gives 3 here and 5 from
        // getSecond.
        return duration / 60;
    }

    public int getSecond(int duration) {
        return duration % 60;
    }

    public void  setTorchDuration(int duration) {
        LightMode.Torch.setLightDuration((short)duration);
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Light_Torch, duration);
    }

    /**
     * idx is the order of the selectable modes, with -1 for NONE. The three timed modes share the
     * auto bit and differ only in the duration written to Light_Auto.
     */
    public enum LightMode {
        Light10((short) 10, RivStatusConfig.B_Light_Auto, 0),
        Light30((short) 30, RivStatusConfig.B_Light_Auto, 1),
        Light60((short) 60, RivStatusConfig.B_Light_Auto, 2),
        Torch((short) 180, RivStatusConfig.B_Light_Torch, 3),
        NONE((short) 10, RivStatusConfig.B_Light_Auto, -1);

        private short lightDuration;
        private RivStatusConfig configType;
        private int idx;

        private LightMode (short lightDuration ,RivStatusConfig configType, int idx) {
            this.lightDuration = lightDuration;
            this.configType = configType;
            this.idx = idx;
        }

        public short getLightDuration() {
            return this.lightDuration;
        }

        /**
         * Changes the constant itself, which every caller sees, not a copy.
         */
        public void setLightDuration(short lightDuration) {
            this.lightDuration = lightDuration;
        }

        public RivStatusConfig getConfigType() {
            return this.configType;
        }

        public int getIdx() {
            return idx;
        }
    }

    public LightMode getLightMode() {
        LightMode mode;
        boolean hasFun = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_Light_Auto);
        boolean hasFunTorch = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_Light_Torch);
        // The auto bit wins over the torch bit if both are set.
        if(hasFun) {
            byte duration = (byte) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Light_Auto).getValue();
            // Buckets by the constants' current durations, e.g. 25 gives Light30 and 45 gives
            // Light60.
            if( duration <=  LightMode.Light10.getLightDuration() ){
                mode = LightMode.Light10;
            } else if( duration > LightMode.Light10.getLightDuration() && duration <= LightMode.Light30.getLightDuration()){
                mode = LightMode.Light30;
            } else {
                mode = LightMode.Light60;
            }
            curLightMode = mode;
        } else if(hasFunTorch) {
            mode = LightMode.Torch;
            curLightMode = mode;
        } else {
            mode = LightMode.NONE;
            curLightMode = mode;
        }
        return mode;
    }

    public void setLightMode(final LightMode lightMode) {
        RivStatusConfig configType = lightMode.getConfigType();
        final RivStatusHelper statusHelper = RivStatusHelper.getInstance();
        final RivSetupHelper setupHelper = RivSetupHelper.getInstance();
        RivStatus status = statusHelper.getCurStatus();

        // Torch mode only flips the bits and sends the status; its duration is not written here.
        if(configType == LightMode.Torch.getConfigType()) {
            status = statusHelper.setOpen(RivStatusConfig.B_Light_Torch, true);
            status = statusHelper.setOpen(RivStatusConfig.B_Light_Auto, false);
            setupHelper.writeValue(statusHelper.getCurToolDataType(), status.getByte());
        } else {
            // curLightMode is set only by getLightMode or this method, so one of them has to run
            // first or this throws. From NONE the auto bit is switched on as well.
            if(curLightMode.getConfigType() != configType || curLightMode == LightMode.NONE) {
                status = statusHelper.setOpen(RivStatusConfig.B_Light_Torch, false);
                status = statusHelper.setOpen(RivStatusConfig.B_Light_Auto, true);
                setupHelper.writeValue(statusHelper.getCurToolDataType(), status.getByte());

                // write the duration after the mode switch has been sent
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the shared static timer thread and reads the mode's duration
                        // when it runs, not when it is scheduled.
                        setupHelper.writeValue(ToolDataItem.Light_Auto, lightMode.getLightDuration());
                    }
                }, 500);
            } else {
                // When the same auto mode is already on, only the new duration is sent, without a
                // status write.
                setupHelper.writeValue(ToolDataItem.Light_Auto, lightMode.getLightDuration());
            }
        }
        // Set even for Torch, so the next auto choice sees a change of flag and rewrites the bits.
        curLightMode = lightMode;
    }

    public void onExitSetup(){
    }
}
