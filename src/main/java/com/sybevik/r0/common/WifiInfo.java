/*
 * Plain value holder for a scanned network's SSID and security type code, both fixed at
 * construction.
 */
package com.sybevik.r0.common;

/**
 * 扫描到的wifi
 */
public class WifiInfo {
    private String ssid;
    private int secureType;

    public WifiInfo(String ssid, String bssid, String pwd, int level, int secureType) {
        this.ssid = ssid;
        this.secureType = secureType;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * @return 0 none, 1 open or other, 2 WEP, 3 WPA
     */
    public int getSecureType() {
        return secureType;
    }
}
