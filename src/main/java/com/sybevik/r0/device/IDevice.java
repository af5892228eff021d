/*
 * Contract for one device: access to its status, info, tool data and settings, bound and connected
 * checks, and calls taking account and device info that initialise interval data, reset, or run
 * the start-up check.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.settings.model.IDeviceSettings;
import com.sybevik.r0.tools.IToolData;
import com.sybevik.r0.user.RivAccountInfo;

public interface IDevice {

    IDeviceStatus getDeviceStatus();

    DeviceInfo getDeviceInfo();

    IToolData getToolData();

    IDeviceSettings getDeviceSettings();

    boolean isBinded();

    boolean isConnected();

    void checkIntervalData();

    void initIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo);

    void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo);

    void initCheck(RivAccountInfo accountInfo, DeviceInfo deviceInfo);
}
