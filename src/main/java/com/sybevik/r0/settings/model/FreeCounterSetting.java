/*
 * Controls the free rivet counter. Its on/off state lives in the B_FREE_CNT status bit, and its
 * value is read from and reset in the Free_Counter_actual tool data item.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;

public class FreeCounterSetting extends BaseSetting {

    private int instantFreeCount = 0;

    @Override
    SettingType getSettingType() {
        return SettingType.FreeCounter;
    }

    @Override
    public void setFuncOn(boolean funcOn) {
        // Compares against the cached flag, which only isFuncOn refreshes. The device write
        // happens before super, and super's notification then always fires because the value
        // differs.
        if (funcOn != this.funcOn) {
            RivStatus rivStatus = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_FREE_CNT, funcOn);
            RivSetupHelper.getInstance().writeValue(RivStatusHelper.getInstance().getCurToolDataType(), rivStatus.getByte());
            super.setFuncOn(funcOn);
        }
    }

    @Override
    public boolean isFuncOn() {
        funcOn = RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_FREE_CNT);
        return funcOn;
    }

    public int getFreeCounter() {
        instantFreeCount = (int)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Free_Counter_actual).getValue();
        return instantFreeCount;
    }

    /**
     * Returns the value from the last getFreeCounter or resetFreeCounter, without reading tool
     * data.
     */
    public int getInstantFreeCount() {
        return instantFreeCount;
    }

    public void resetFreeCounter() {
        instantFreeCount = 0;
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Free_Counter_actual, 0);
        // Listeners are notified here even though funcOn did not change.
        triggerListeners();
    }
}
