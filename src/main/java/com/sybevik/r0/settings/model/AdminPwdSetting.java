/*
 * Reads and writes the device's four-character admin code: getAdminCode takes the current value
 * from the parsed tool data and caches it, and setAdminCode encodes a new code as a short and
 * writes it through the setup helper.
 */
package com.sybevik.r0.settings.model;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.xlwtech.util.XlwUtils;

public class AdminPwdSetting extends BaseSetting {

    private String code;

    @Override
    SettingType getSettingType() {
        return SettingType.AdminCode;
    }

    public String getAdminCode() {
        code = (String)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Admin_Code).getValue();
        return code;
    }

    /**
     * Returns false and writes nothing for null, empty or any length other than 4. Setting
     * listeners are not notified in either case.
     */
    public boolean setAdminCode(String code) {
        boolean ret = false;
        if (!StringUtils.isEmpty(code) && code.length() == 4) {
            short newCode = XlwUtils.getCodeByString(code);
            RivSetupHelper.getInstance().writeValue(ToolDataItem.Admin_Code, newCode);
            this.code = code;
            ret = true;
        }
        return ret;
    }
}
