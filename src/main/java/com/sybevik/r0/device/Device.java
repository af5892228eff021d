/*
 * Bundles one device's info, status, settings and tool data, and forwards binding, connection and
 * interval-data calls to those parts. reset passes account and device info to settings and tool
 * data, then replaces the info and initialises interval data. initCheck initialises settings and
 * then, when no config file is active, writes a status byte that switches DMSD off.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.common.RivConstant;
import com.sybevik.r0.common.RivFileConfigHelper;
import com.sybevik.r0.common.RivStatus;
import com.sybevik.r0.settings.model.DeviceSettings;
import com.sybevik.r0.settings.model.IDeviceSettings;
import com.sybevik.r0.tools.IToolData;
import com.sybevik.r0.tools.ToolData;
import com.sybevik.r0.user.RivAccountInfo;

public class Device implements IDevice {

    private DeviceInfo mDeviceInfo = null;
    private IToolData mToolData = null;
    private IDeviceStatus mDeviceStatus = null;
    private IDeviceSettings mDeviceSettings = null;

    public Device() {
        initMemberVars(null);
    }

    public Device(DeviceInfo deviceInfo) {
        initMemberVars(deviceInfo);
    }

    public Device(String snsCode, String mac, String ip) {
        DeviceInfo info = new DeviceInfo(snsCode, mac, ip);
        initMemberVars(info);
    }

    /**
     * Each call builds new status, settings, info and tool-data objects; from deviceInfo only
     * snscode, mac and ip are copied, so dates and flags start at their defaults, and null leaves
     * the info empty.
     */
    private void initMemberVars(DeviceInfo deviceInfo) {
        mDeviceStatus = new DeviceStatus();
        mDeviceSettings = new DeviceSettings();
        mDeviceInfo = new DeviceInfo();
        mToolData = new ToolData();
        if (deviceInfo != null) {
            mDeviceInfo.setSnscode(deviceInfo.getSnscode());
            mDeviceInfo.setMac(deviceInfo.getMac());
            mDeviceInfo.setIp(deviceInfo.getIp());
        }
    }

    @Override
    public IDeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public IToolData getToolData() {
        return mToolData;
    }

    @Override
    public IDeviceSettings getDeviceSettings() {
        return mDeviceSettings;
    }

    @Override
    public boolean isBinded() {
        return mDeviceInfo.isBinded();
    }

    @Override
    public boolean isConnected() {
        return mDeviceInfo.isConnected();
    }

    @Override
    public void checkIntervalData() {
        mToolData.checkIntervalData();
    }

    @Override
    public void initIntervalData(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        mToolData.initIntervalData(accountInfo, deviceInfo);
    }

    @Override
    public void reset(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        mDeviceSettings.reset(accountInfo, deviceInfo);
        mToolData.reset(accountInfo, deviceInfo);
        // Info becomes a field copy of deviceInfo, made after settings and tool data are reset,
        // and interval data is then initialised from the same arguments; the copy does not carry
        // noLaterThan.
        mDeviceInfo = new DeviceInfo(deviceInfo);
        initIntervalData(accountInfo, deviceInfo);
    }

    @Override
    public void initCheck(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        mDeviceSettings.init(accountInfo, deviceInfo);
        checkConfigFile();
    }

    // With no active config file, switch DMSD off on the device
    private void checkConfigFile() {
        String curFile = RivFileConfigHelper.getInstance().getCurrentActiveFile();
        // The new status byte goes through RivSetupHelper, which sends to the MAC from its last
        // setIdentityInfo call rather than to this object's info.
        if (RivConstant.DATA_UNAVAILABLE.equals(curFile)) {
            RivStatusHelper statusHelper = RivStatusHelper.getInstance();
            RivStatus newStatus = statusHelper.setOpen(RivStatusConfig.B_DMSD, false);
            RivSetupHelper.getInstance().writeValue(statusHelper.getCurToolDataType(), newStatus.getByte());
        }
    }

}
