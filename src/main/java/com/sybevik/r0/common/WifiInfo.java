package com.sybevik.r0.common;

/**
 * 扫描到的wifi
 */
public class WifiInfo {
    private String ssid;
    private String bssid;
    private String pwd;
    private int level;
    private int secureType;

    public WifiInfo(String ssid, String bssid, String pwd, int level, int secureType) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.pwd = pwd;
        this.level = level;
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
