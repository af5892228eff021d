/*
 * Callback that receives the device once its status data arrives.
 */
package com.sybevik.r0.device;

public interface IDeviceStatusListener {

    void onDataReceive(IDevice device);

}
