/*
 * Treats two devices as the same when both are non-null and their MAC strings match ignoring case.
 */
package com.sybevik.r0.utils;

import com.sybevik.r0.device.DeviceInfo;

public class SybeVikUtils {

    public static final boolean deviceMatch(DeviceInfo dev1, DeviceInfo dev2) {
        if (dev1 != null && dev2 != null) {
            return dev1.getMac().equalsIgnoreCase(dev2.getMac());
        }
        return false;
    }
}
