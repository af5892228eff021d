/*
 * Read-only view of a device's connection, Auto or Manual mode, current tool, key sound and light.
 */
package com.sybevik.r0.device;

import com.sybevik.r0.tools.ToolDataType;

public interface IDeviceStatus {

    boolean isDeviceConnected();

    Mode getMode();

    ToolDataType getCurTool();

    boolean isKeySoundOn();

    boolean isLightOn();

    public static enum Mode {
        Auto,
        Manual;
    }

}
