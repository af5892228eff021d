/*
 * Callback that receives the device once its settings data arrives.
 */
package com.sybevik.r0.device;

public interface IDeviceSettingListener {

    void onDataReceive(IDevice device);

}
