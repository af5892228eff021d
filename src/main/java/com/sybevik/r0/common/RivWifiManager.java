/*
 * Tracks the current Wi-Fi network and remembers two others: the last one with internet access,
 * and the last one without access, which is treated as the device network. onWifiConnected, called
 * from WifiStateReceiver, ignores a connection to the SSID recorded by onChangeWifiStart.
 * Otherwise it waits two seconds, probes internet access in the background, updates the remembered
 * SSIDs and reports to one listener. switchLastWifi uses those records to move between the device
 * network and the internet network. The singleton keeps the Context from its first getInstance
 * call.
 */
package com.sybevik.r0.common;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;
import android.util.Log;

import com.meldavel.common.NetworkUtils;
import com.meldavel.common.WifiManagerForDevice;
import com.meldavel.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RivWifiManager {
    private static RivWifiManager mInstance = null;
    private Context mContext = null;

    private List<WifiInfo> mWifiList;

    public interface OnWifiConnectionChangeListener {
        void onWifiConnectionChanged(String mac, String deviceSSID, boolean pcWifiConnected, boolean deviceRestored);
    }

    private OnWifiConnectionChangeListener mOnWifiConnectionChanged;
    /**
     * Stays null until onChangeWifiStart runs. ssid.equals(null) is false, so until then every
     * connection is processed.
     */
    private String mSsidBeforSwitch;

    /**
     * These fields start as "" rather than null, so the equals calls on them below cannot throw.
     */
    private String mLastInternetAccessibleSsid = "";
    private String mLastDeviceSsid = "";
    private String mCurSsid = "";

    private RivWifiManager(Context context) {
        mContext = context;
    }

    public static RivWifiManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RivWifiManager.class) {
                if (mInstance == null) {
                    mInstance = new RivWifiManager(context);
                }
            }
        }

        return mInstance;
    }

    public void reset() {
        // The last internet SSID is kept, so switchLastWifi can still find it after a reset.
        mLastDeviceSsid = "";
        mCurSsid = "";
    }

    public List<WifiInfo> getScanedWifiList() {
        List<WifiInfo> wifiList = new ArrayList<>();

        List<ScanResult> scanResults = WifiManagerForDevice.getInstance(mContext).getWifiList();
        for (ScanResult result : scanResults) {
            // Produces one WifiInfo per scan result, in scan order, with the security type taken
            // from NetworkUtils.
            WifiInfo wifiInfo = new WifiInfo(result.SSID, result.BSSID, "", 0, NetworkUtils.getWifiSecureType(result));
            wifiList.add(wifiInfo);
        }

        return wifiList;
    }

    public void changeWifi(String ssid, String pwd, int type) {
        // Recording the current SSID first lets onWifiConnected ignore a connection event for the
        // network being left.
        onChangeWifiStart();
        // 加密类型为0时按类型1连接
        WifiManagerForDevice.getInstance(mContext).changeWifi(ssid, pwd, type == 0 ? 1 : type);
    }

    public void switchLastWifi() {
        // Does nothing unless both records are set. For example, with device "R0-1", internet
        // "Home" and current "R0-1", it switches to "Home"; if current is anything else, it
        // switches to "R0-1".
        if (!StringUtils.isEmpty(mLastDeviceSsid) && !StringUtils.isEmpty(mLastInternetAccessibleSsid)) {
            if (mLastDeviceSsid.equals(mCurSsid)) {
                changeWifi(mLastInternetAccessibleSsid, "", 1);
            } else {
                changeWifi(mLastDeviceSsid, "", 1);
            }
        }
    }

    public void onChangeWifiStart() {
        mSsidBeforSwitch = WifiManagerForDevice.getInstance(mContext).getCurrentWifiInfo().getSSID();
    }

    /**
     * 获取当前连接的wifi名称。
     */
    public String getCurSsid() {
        return mCurSsid;
    }

    /**
     * 发布wifi连接成功这个事件。
     */
    public void onWifiConnected(final String mac, final String ssid, final String ipAddr) {
        Log.d("ProblemLocation", "RivWifiManager onWifiConnected, mac:" + mac + ", ssid:" + ssid + ", ipAddr:" + ipAddr);
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(ssid)) {
            if (!ssid.equals(mSsidBeforSwitch)) {
                final AsyncTask<String, Integer, Boolean> asyncTask = new AsyncTask<String, Integer, Boolean>() {
                    @Override
                    protected Boolean doInBackground(String... params) {
                        // Runs in doInBackground so the network probe stays off the main thread.
                        boolean internetAccessible = NetworkUtils.isInternetAccessible();
                        Log.d("ProblemLocation", "RivWifiManager onWifiConnected, internetAccessible:" + internetAccessible);
                        return internetAccessible;
                    }

                    @Override
                    protected void onPostExecute(Boolean internetAccessible) {
                        super.onPostExecute(internetAccessible);

                        boolean deviceChanged;

                        Log.d("ProblemLocation", "RivWifiManager onWifiConnected, internetAccessible:" + internetAccessible);

                        // mCurSsid is updated here, after the probe, not when the connection event
                        // arrives.
                        mCurSsid = ssid;
                        // A network with internet access becomes the last internet SSID and never
                        // counts as a device change. A network without access becomes the last
                        // device SSID, and deviceChanged is true only if it differs from the
                        // previous one. For example, previous "R0-1" and now "R0-2" gives true.
                        if (internetAccessible) {
                            mLastInternetAccessibleSsid = ssid;
                            deviceChanged = false;
                        } else {
                            if (ssid.equals(mLastDeviceSsid)) {
                                deviceChanged = false;
                            } else {
                                deviceChanged = true;
                            }

                            setLastDeviceSsid(ssid);
                        }

                        Log.d("ProblemLocation", "RivWifiManager onWifiConnected, internetAccessible:" + internetAccessible + ", deviceChanged:" + deviceChanged);
                        if (mOnWifiConnectionChanged != null) {
                            // The listener's second argument receives ipAddr.
                            mOnWifiConnectionChanged.onWifiConnectionChanged(mac, ipAddr, internetAccessible, deviceChanged);
                        }
                    }
                };

                // The probe starts 2000 ms after the event. Each event builds its own AsyncTask
                // because an AsyncTask can be executed only once.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        asyncTask.execute("");
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 2000);
            } else {
                // A reconnection to the pre-switch SSID updates no record and fires no callback.
                Log.d("ProblemLocation", "RivWifiManager onWifiConnected, ssid.equals(mSsidBeforSwitch).");
            }
        }
    }

    /**
     * 判断指定的wifi是否是上次联网的wifi。
     */
    private boolean isInternetAccessible(String ssid) {
        return mLastInternetAccessibleSsid.equals(ssid);
    }

    /**
     * 返回当前连接的wifi是否是联网的。
     */
    public boolean isCurWifiInternetAccessible() {
        return mCurSsid.equals(mLastInternetAccessibleSsid);
    }

    /**
     * 设置上次联网的wifi名称
     */
    public void setLastInternetAccessibleSsid(String ssid) {
        mLastInternetAccessibleSsid = ssid;
    }

    /**
     * 更新上次联网的wifi名称。
     */
    public void updateInternetAccessibleSsid() {
        // The SSID from the system is stored both as the internet network and as the current one.
        mLastInternetAccessibleSsid = WifiManagerForDevice.getInstance(mContext).getCurrentWifiInfo().getSSID();
        mCurSsid = mLastInternetAccessibleSsid;
    }

    /**
     * 更新上次正常连接设备的wifi名称
     */
    public void updateLastDeviceSsid() {
        // Unlike updateInternetAccessibleSsid, this leaves mCurSsid unchanged.
        mLastDeviceSsid = WifiManagerForDevice.getInstance(mContext).getCurrentWifiInfo().getSSID();
    }

    /**
     * 设置上次正常连接设备的wifi
     */
    public void setLastDeviceSsid(String ssid) {
        mLastDeviceSsid = ssid;
    }

    public void setOnWifiConnectionChangedListener(OnWifiConnectionChangeListener listener) {
        mOnWifiConnectionChanged = listener;
    }
}
