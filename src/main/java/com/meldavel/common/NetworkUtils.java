/*
 * Static helpers that query connectivity state, format Wi-Fi values and probe whether the backend
 * server answers. The connectivity checks read ConnectivityManager's active or per-type network
 * info and fall back to false. The probe makes a blocking HTTP connection to a path under
 * NetRequestContext's base URL, so it must run off the main thread.
 */
package com.meldavel.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.meldavel.util.StringUtils;
import com.sybevik.r0.common.NetRequestContext;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 网络连接相关工具类
 */

public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * 判断网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetConnected = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected only if the service exists, an active network of any type exists and it
        // reports connected. Any missing piece yields false.
        if (cm != null) {
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                isNetConnected = mNetworkInfo.isConnected();
            }
        }
        return isNetConnected;
    }

    /**
     * 判断wifi是否连接
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Checks the Wi-Fi network specifically, whether or not it is the active one.
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 判断移动数据是否连接
     *
     * @param context
     * @return
     */
    public static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 将得到的int类型的IP转换为String类型
     *
     * @param ip
     * @return
     */
    public static String intToIp(int ip) {
        // Takes the lowest byte first: 0x0100A8C0 gives 192.168.0.1. Each shifted value is masked
        // with 0xFF, so the sign extension of >> on a negative int does not leak into the last
        // octet.
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    public static int getWifiSecureType(ScanResult scanResult) {
        // Returns 0 when capabilities is empty. Otherwise the first match wins in the order WPA,
        // WEP, other, so "[WPA2-PSK-CCMP][ESS]" gives 3 and "[ESS]" gives 1.
        int type = 0;
        String capabilities = scanResult.capabilities;
        if (!StringUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                type = 3;
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                type = 2;
            } else {
                type = 1;
            }
        }
        return type;
    }

    /**
     * 检测互网联网的访问能力，需要在非主线程中调用此方法
     *
     * @return true代表互联网可以访问
     */
    public static boolean isInternetAccessible() {
        boolean internetAccessible = false;
        int tryTimes = 0;
        // Makes up to three attempts. The first connection that gets any HTTP status counts as
        // success, and only an IOException counts as a failed try.
        while (tryTimes < 3) {
            URL reqUrl = null;
            try {
                reqUrl = new URL(NetRequestContext.getInstance().getBaseUrl() + "m/pushContent/get");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            try {
                HttpURLConnection urlConnection = (HttpURLConnection) reqUrl.openConnection();
                // Only the connect timeout is bounded, to one second. Reading the status line has
                // no timeout set here.
                urlConnection.setConnectTimeout(1000);
                urlConnection.connect();
                // The status code is only logged, so even an error status such as 500 means the
                // server is reachable.
                final int respCode = urlConnection.getResponseCode();
                Log.d(TAG, "isInternetAccessible, response:" + respCode);
                urlConnection.disconnect();
                internetAccessible = true;
                break;
            } catch (IOException e) {
                e.printStackTrace();
                tryTimes++;
            }
        }

        return internetAccessible;
    }

}
