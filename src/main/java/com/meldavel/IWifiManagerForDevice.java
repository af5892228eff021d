package com.meldavel;

public interface IWifiManagerForDevice {
    void changeWifi(String ssid);

    String getCurrentSsid();

    String getInternetAccessibleSsid();
    void setInternetAccessibleSsid(String ssid);

    /**
     * The getter is spelled getLaseDeviceSsid while the setter is setLastDeviceSsid, so
     * implementers must keep both names as declared.
     */
    String getLaseDeviceSsid();
    void setLastDeviceSsid(String ssid);

    String[] getAvailableSsid();
}
