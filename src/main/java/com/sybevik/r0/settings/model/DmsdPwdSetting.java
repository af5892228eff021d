/*
 * Manages the four-character DMSD PIN code and whether PIN protection is on. The code is read from
 * parsed tool data and written as an encoded short. The on/off state lives in the B_DMSD_PINCODE
 * status bit, which is written to the device as the STATUS_C byte.
 */
package com.sybevik.r0.settings.model;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.RivStatusConfig;
import com.sybevik.r0.device.RivStatusHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.xlwtech.util.XlwUtils;

public class DmsdPwdSetting extends BaseSetting{

    private String code;
    @Override
    SettingType getSettingType() {
        return SettingType.DmsdCode;
    }

    public String getDmsdCode() {
        code = (String)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.DMSD_Code).getValue();
        return code;
    }

    public boolean setDmsdCode(String code) {
        boolean ret = false;
        // Same rule as the admin code: only exactly four characters are encoded and written, and
        // anything else returns false.
        if (!StringUtils.isEmpty(code) && code.length() == 4) {
            short newCode = XlwUtils.getCodeByString(code);
            RivSetupHelper.getInstance().writeValue(ToolDataItem.DMSD_Code, newCode);
            this.code = code;
            ret = true;
        }
        return ret;
    }

    @Override
    public void setFuncOn(boolean setOn) {
        // The base call updates the local flag and notifies listeners only on a change, but the
        // status byte is written on every call.
        super.setFuncOn(setOn);
        RivStatus status = RivStatusHelper.getInstance().setOpen(RivStatusConfig.B_DMSD_PINCODE, setOn);
        RivSetupHelper.getInstance().writeValue(ToolDataItem.STATUS_C, status.getByte());
    }

    @Override
    public boolean isFuncOn() {
        // Reads the status bit instead of the inherited flag, so the result follows
        // RivStatusHelper.
        return RivStatusHelper.getInstance().isOpen(RivStatusConfig.B_DMSD_PINCODE);
    }
}
