package com.sybevik.xlwtech.data;

/**
 * A device found on the network: its mac, serial number and ip.
 */
public class Device {
    private String mac;
    private String sn;
    private String ip;

    public Device(String mac, String sn, String ip) {
        this.mac = mac;
        this.sn = sn;
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    /**
     * The serial number is the only field that can change; mac and ip are fixed when the object is
     * built.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }
}
