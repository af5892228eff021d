/*
 * Callback for a connection attempt, given LAN flag, MAC address and length.
 */
package com.sybevik.r0.device;

public interface IDeviceConnectListener {

    void onConnected(boolean isLanConnect, String macAddress, int len);

}
