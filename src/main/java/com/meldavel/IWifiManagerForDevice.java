/*
 * Contract for switching Wi-Fi by SSID, listing available SSIDs, and storing the internet-capable
 * and last device SSIDs.
 */
package com.meldavel;

public interface IWifiManagerForDevice {
    void changeWifi(String ssid);

    String getCurrentSsid();

    String getInternetAccessibleSsid();
    void setInternetAccessibleSsid(String ssid);

    String getLastDeviceSsid();
    void setLastDeviceSsid(String ssid);

    String[] getAvailableSsid();
}
