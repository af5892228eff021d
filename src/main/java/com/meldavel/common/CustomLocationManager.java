/*
 * Returns the device's last known location and stores whether the user allows location access. One
 * shared instance holds the first context it was given and that context's default
 * SharedPreferences. getCurLocation asks the system LocationManager, while the allow flag is
 * written to and read back from the preferences under a single key.
 */
package com.meldavel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class CustomLocationManager {
    private static final String PREF_LOCATION_ALLOW_ACCESS = "location_allow_access";

    private static CustomLocationManager mInstance = null;
    private Context mContext = null;
    private boolean allowAccessLocation = false;
    private SharedPreferences sp;

    private CustomLocationManager(Context context) {
        mContext = context;
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static CustomLocationManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CustomLocationManager.class) {
                if (mInstance == null)
                    mInstance = new CustomLocationManager(context);
            }
        }
        return mInstance;
    }

    public Location getCurLocation() {
        Location location = null;
        Context context = mContext;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        // GPS is preferred whenever it is among the enabled providers and network is the fallback.
        // With neither enabled, null is returned before any permission check.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return null;
        }

        //权限检查
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Returns only a cached fix, which can be null when the provider has none. No new
            // location request is made.
            location = locationManager.getLastKnownLocation(locationProvider);
        }
        return location;
    }

    public boolean isAllowAccessLocation() {
        // Re-read from preferences on every call and false when never set, so the field only
        // mirrors the last read or write.
        allowAccessLocation = sp.getBoolean(PREF_LOCATION_ALLOW_ACCESS, false);
        return allowAccessLocation;
    }

    public void setAllowAccessLocation(boolean allow) {
        allowAccessLocation = allow;
        // commit() writes synchronously and blocks until the preference is stored.
        sp.edit().putBoolean(PREF_LOCATION_ALLOW_ACCESS, allow).commit();
    }

}
