/*
 * A setting with no state of its own beyond BaseSetting, identified by the type FileMgmt.
 */
package com.sybevik.r0.settings.model;

public class FileMgmtSetting extends BaseSetting {

    @Override
    SettingType getSettingType() {
        return SettingType.FileMgmt;
    }
}
