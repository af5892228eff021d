/*
 * Implements IDeviceStatus with fixed answers: false for connection, key sound and light, and null
 * for mode and current tool.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.tools.ToolDataType;

public class DeviceStatus implements IDeviceStatus {

    @Override
    public boolean isDeviceConnected() {
        return false;
    }

    @Override
    public Mode getMode() {
        return null;
    }

    @Override
    public ToolDataType getCurTool() {
        return null;
    }

    @Override
    public boolean isKeySoundOn() {
        return false;
    }

    @Override
    public boolean isLightOn() {
        return false;
    }

}
