/*
 * Contract for looking up settings by type and for binding them to, or resetting them for, an
 * account and device.
 */
package com.sybevik.r0.settings.model;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.user.RivAccountInfo;

public interface IDeviceSettings {

    public BaseSetting getSetting(SettingType settingId);

    public void init(RivAccountInfo accountInfo, DeviceInfo deviceInfo);

    // 整体重置
    public void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo);
}
