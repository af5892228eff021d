/*
 * On read, maps the device's language byte to a DeviceLanguage. On write, converts the chosen
 * language to its inner code and sends it only when it differs from the value currently parsed
 * from tool data.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.device.RivSetupHelper;
import com.sybevik.r0.device.ToolDataItem;
import com.sybevik.r0.device.ToolDataParser;
import com.sybevik.r0.utils.DeviceLanguageUtils;

public class DeviceLanguageSetting extends BaseSetting {

    @Override
    SettingType getSettingType() {
        return SettingType.DeviceLanguage;
    }

    public DeviceLanguageUtils.DeviceLanguage getLanguage() {
        byte languageVal = (byte)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Language).getValue();
        return DeviceLanguageUtils.DeviceLanguage.getLanguage(languageVal);
    }

    public void setLanguage(DeviceLanguageUtils.DeviceLanguage language) {
        byte lang = language.getInnerCode();
        byte curLang = (byte)ToolDataParser.getInstance().getBusinessItem(ToolDataItem.Language).getValue();
        // When the two bytes are equal, no write is sent. Setting listeners are never triggered
        // here.
        if (lang != curLang) {
            RivSetupHelper.getInstance().writeValue(ToolDataItem.Language, lang);
        }
    }
}
