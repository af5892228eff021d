/*
 * Static helpers over the Android platform: a process-wide application context kept in a static
 * field, the active network type, opening the system Wi-Fi settings, a one-line device description
 * and the app's version name. Only the two context accessors share state; the other methods work
 * from their arguments or the platform.
 */
package com.meldavel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * 系统相关工具类
 */

public class SystemUtils {
    /**
     * Holds whatever setAppContext last stored; getAppContext returns null until then.
     */
    private static Context appContext;

    /**
     * Set first by the Application; field initialisers read it, so it stays a plain field.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * @return the active network's type, or -1 when there is none.
     */
    public static int getConnectedType(Context context) {
        // The lookup uses the context passed in, not the stored one, so it works before
        // setAppContext has been called.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A network that is present but unavailable counts as none and yields -1, the same
            // result as a missing connectivity service.
            if (networkInfo != null && networkInfo.isAvailable()) {
                return networkInfo.getType();
            }
        }
        return -1;
    }

    /**
     * 打开系统的wifi设置页面
     */
    public static void changeWifiBySystemSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static String getHandSetInfo() {
        return "manufacturer:" + Build.MANUFACTURER + ", model:" + Build.MODEL
                + ", android:" + Build.VERSION.RELEASE + ", sdk:" + Build.VERSION.SDK_INT;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup gives an empty string rather than null.
            return "";
        }
    }
}
