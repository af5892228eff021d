/*
 * Process-wide helper that sends write requests to one device and keeps settings in
 * SharedPreferences per user and device. setIdentityInfo sets the MAC and user name that every
 * later write and preference lookup uses, so it has to run before them. Each reader returns 0,
 * false or an empty string for an absent key.
 */
package com.sybevik.r0.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldavel.common.SystemUtils;
import com.sybevik.r0.user.RivAccountInfo;
import com.sybevik.xlwtech.util.XlwDeviceExt;

public class RivSetupHelper {

    private static final String SUFFIX = "_comm_config";
    private static RivSetupHelper mInstance;
    private ToolDataParser mParser;
    private Context mContext;
    private String mac;
    private String accountInfoStr;

    private RivSetupHelper() {
        mContext = SystemUtils.getAppContext();
        mParser = ToolDataParser.getInstance();
    }

    public static final RivSetupHelper getInstance() {
        if (mInstance == null) {
            synchronized (RivSetupHelper.class) {
                if (mInstance == null) {
                    mInstance = new RivSetupHelper();
                }
            }
        }
        return mInstance;
    }

    public void setIdentityInfo(RivAccountInfo accountInfo, DeviceInfo deviceInfo) {
        // Only the MAC and user name are kept, and later changes to deviceInfo reach the helper
        // only when this is called again; before the first call both are null and the preferences
        // file name starts with "null_null".
        mac = deviceInfo.getMac();
        accountInfoStr = accountInfo.getUserName();
    }

    public void writeValue(ToolDataItem dataType, int dataContent) {
        byte[] sendData = mParser.writeData(dataType, dataContent);
        XlwDeviceExt.getInstance().DoSendLocal(mac, sendData, sendData.length);
    }

    // Preferences are kept per user and device
    private SharedPreferences getSp() {
        // For user "user1" and MAC "00:11" the file is "user1_00:11_comm_config".
        String spFileName = accountInfoStr + "_" + mac + SUFFIX;
        return mContext.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    public void writeCommonConfig(String key, int value) {
        SharedPreferences sp = getSp();
        // commit writes synchronously and returns a success flag, which is ignored here and in the
        // other writers.
        sp.edit().putInt(key, value).commit();
    }

    public void writeCommonConfig(String key, boolean value) {
        SharedPreferences sp = getSp();
        sp.edit().putBoolean(key, value).commit();
    }

    public void writeCommonConfig(String key, long value) {
        SharedPreferences sp = getSp();
        sp.edit().putLong(key, value).commit();
    }

    public void writeCommonConfig(String key, String value) {
        SharedPreferences sp = getSp();
        sp.edit().putString(key, value).commit();
    }

    public int readCommonConfigInt(String key) {
        return getSp().getInt(key, 0);
    }

    public boolean readCommonConfigBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public long readCommonConfigLong(String key) {
        return getSp().getLong(key, 0);
    }

    public String readCommonConfigString(String key) {
        return getSp().getString(key, "");
    }

    public void writeCommonConfig(String key, float value) {
        SharedPreferences sp = getSp();
        sp.edit().putFloat(key, value).commit();
    }

    public float readCommonConfigFloat(String key) {
        return getSp().getFloat(key, 0);
    }

}
