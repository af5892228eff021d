/*
 * Wraps Bugly's upgrade and hotfix API behind a lazily created singleton. init must run first: it
 * turns off Bugly's own upgrade check, enables hotfix, sets the checking and latest-version toast
 * texts to empty strings, and starts Bugly. startAutoUpdate either falls back to a manual check
 * when Beta has no upgrade info, or refreshes a stored "no_update" state against the server
 * version code and then checks. Both paths request a patch download.
 */
package com.sybevik.r0.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

/**
 * 腾讯bugly
 */
public class AutoUpdate {
    private static final String TAG = "Application";
    private static AutoUpdate autoUpdate;
    private boolean isAuto;

    public boolean getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(boolean auto) {
        isAuto = auto;
    }

    /**
     * 将dp转换为px
     */
    public int dp2px(int dp) {
        // Uses the system-wide display density, not the app context's. For example, 10 dp at
        // density 2.75 gives 27.5, which the int cast truncates to 27.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public static synchronized AutoUpdate getInstance() {
        // The class-level lock from synchronized means concurrent first calls still create only
        // one instance.
        if (autoUpdate == null) {
            autoUpdate = new AutoUpdate();
        }
        return autoUpdate;
    }

    /**
     * 初始化bugly,关闭自动检查更新
     */
    public void init(Context mContext) {
        Beta.autoCheckUpgrade = false;
        //热更新
        Beta.enableHotfix = true;
        Beta.strToastCheckingUpgrade = "";
        Beta.strToastYourAreTheLatestVersion = "";

        // 设置为非开发设备
        Bugly.setIsDevelopmentDevice(mContext, false);
        Bugly.init(mContext, "YOUR_BUGLY_APP_ID", false);
    }

    public void startAutoUpdate(Context context) {
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // With no upgrade info, the manual path runs, which also sets isAuto to true before
        // checking.
        if (upgradeInfo == null) {
            getInstance().startHandUpdate();
        } else {
            int serverCode = upgradeInfo.versionCode;
            SharedPreferences statePref = context.getSharedPreferences("no_update", Context.MODE_PRIVATE);
            boolean state = statePref.getBoolean("updata_state", false);
            int code = statePref.getInt("updata_code", 0);
            //修改状态值
            SharedPreferences editPref = context.getSharedPreferences("no_update", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = editPref.edit();
            // The stored flag is only rewritten when it is already true. It stays true while the
            // stored code matches the server code (stored 12, server 12). It becomes false once
            // the server reports another code (stored 12, server 13). A false flag is left as it
            // is.
            if (state) {
                if (code == serverCode) {
                    editor.putBoolean("updata_state", true);
                } else {
                    editor.putBoolean("updata_state", false);
                }
            }
            // commit writes synchronously, so the preference is stored before checkUpgrade runs.
            editor.commit();
            Beta.checkUpgrade();
        }
        // This runs on both branches, so a patch download is requested whether or not upgrade info
        // existed.
        Beta.downloadPatch();
    }

    /**
     * 手动检查更新
     */
    public void startHandUpdate() {
        // The flag is set before checkUpgrade, so anything that reads getIsAuto during the check
        // sees true.
        getInstance().setIsAuto(true);
        Beta.checkUpgrade();
    }
}
