/*
 * Exposes the tool's mandrel count and its target maximum as shorts. Getters read the last parsed
 * tool data, setters send a new value through RivSetupHelper, and nothing is cached here.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;

public class MandrelCupSetting extends BaseSetting {

    @Override
    SettingType getSettingType() {
        return SettingType.MandrelCup;
    }

    public short getMandrelInCup() {
        return (short) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Mandrel_count).getValue();
    }

    public void setMandrelInCup(short mandrelInCup) {
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Mandrel_count, mandrelInCup);
    }

    public short getMandrelTargetMax() {
        return (short) ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Mandrel_count_target).getValue();
    }

    public void setMandrelTargetMax(short mandrelTargetMax) {
        RivSetupHelper.getInstance().writeValue(ToolDataItem.Mandrel_count_target,mandrelTargetMax);
    }
}
