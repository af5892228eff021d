/*
 * Scans for Wi-Fi networks, connects to one by SSID and reports the current connection, all
 * through one shared instance that wraps the system WifiManager. changeWifi builds a configuration
 * from the SSID, password and security type. It removes any saved configuration with the same
 * quoted SSID, then adds the new one, enables it and reconnects. getWifiList returns the results
 * the system already holds, because startScan only requests a scan.
 */
package com.meldavel.common;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 设备wifi的扫描、切换和当前连接
 */

public class WifiManagerForDevice {
    private static final int TYPE_WEP = 2;
    private static final int TYPE_WPA = 3;

    private static WifiManagerForDevice mInstance = null;
    private WifiManager mWifiManager;

    private WifiManagerForDevice(Context context) {
        // The application context is taken, so the shared instance keeps no reference to the
        // caller's Activity.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiManagerForDevice getInstance(Context context) {
        // Double-checked creation: the context is used only on the first call and ignored on later
        // ones.
        if (mInstance == null) {
            synchronized (WifiManagerForDevice.class) {
                if (mInstance == null) {
                    mInstance = new WifiManagerForDevice(context);
                }
            }
        }
        return mInstance;
    }

    public List<ScanResult> getWifiList() {
        mWifiManager.startScan();
        return mWifiManager.getScanResults();
    }

    /**
     * @param type 1 open, 2 WEP, 3 WPA (NetworkUtils.getWifiSecureType)
     */
    public void changeWifi(String ssid, String pwd, int type) {
        // The ssid may come quoted, as WifiInfo.getSSID() gives it.
        String quoted = "\"" + ssid.replace("\"", "") + "\"";
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        if (type == TYPE_WPA) {
            // WPA sets a quoted pre-shared key. WEP puts the quoted key in slot 0 with key
            // management NONE, the same management as an open network.
            config.preSharedKey = "\"" + pwd + "\"";
        } else if (type == TYPE_WEP) {
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration existing : configs) {
                // Every saved entry with the same quoted SSID is removed, so the configuration
                // added next is the only one for that name.
                if (quoted.equals(existing.SSID)) {
                    mWifiManager.removeNetwork(existing.networkId);
                }
            }
        }
        int networkId = mWifiManager.addNetwork(config);
        mWifiManager.enableNetwork(networkId, true);
        mWifiManager.reconnect();
    }

    public WifiInfo getCurrentWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }
}
