/*
 * Handles application startup and shutdown. On start it sets the shared app context, starts
 * filtered logcat capture, and passes the resolved language to the network request context, then
 * initialises the device manager, Realm storage, upload data and auto-update. On configuration
 * changes it sends the language again. On termination it releases the XlwDeviceExt library and the
 * device, push and upload resources before stopping logging.
 */
package com.sybevik.r0;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.meldavel.common.SystemUtils;
import com.meldavel.util.LanguageUtils;
import com.meldavel.util.LogcatHelper;
import com.sybevik.r0.common.AutoUpdate;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.main.PushContentManager;
import com.sybevik.r0.main.model.UploadData;
import com.sybevik.r0.utils.DeviceLanguageUtils;
import com.sybevik.xlwtech.util.XlwDeviceExt;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Locale;

public class SybeVikApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Context context = getApplicationContext();
        
        // Must come first, because the logger, LanguageUtils and its Language enum all read the
        // context from SystemUtils.
        SystemUtils.setAppContext(context);
        LogcatHelper.getInstance(context).addFilter("ProblemLocation");
        LogcatHelper.getInstance(context).addFilter("SystemInfo");
        LogcatHelper.getInstance(context).addFilter("NetworkState");
        LogcatHelper.getInstance(context).start();
        
        LanguageUtils.Language language = LanguageUtils.getCurLanguage();
        
        // DeviceLanguageUtils converts the locale of the saved or device language into the value
        // the network context carries.
        NetRequestContext.getInstance().setLanguage(DeviceLanguageUtils.languageMapping(language.getLocale()));

        LocalDeviceManager.getInstance().initConfig();

        // realm 初始化
        Realm.init(this);
        // Any schema change that would need a migration deletes the stored Realm file instead, so
        // local data is lost on such upgrades.
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);

        UploadData.getInstance().initPermanentData();
        AutoUpdate.getInstance().init(this);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // The saved in-app language stays; the device locale counts only when none is saved.
        Locale locale = LanguageUtils.getCurLanguage().getLocale();
        
        NetRequestContext.getInstance().setLanguage(DeviceLanguageUtils.languageMapping(locale));
    }
    
    @Override
    public void onTerminate() {
        XlwDeviceExt.getInstance().LibraryRelease();
        
        LocalDeviceManager.getInstance().getCurrentDevice().checkIntervalData();

        PushContentManager.getInstance().release();

        UploadData.getInstance().release();

        // Logging stops last, so messages from the releases above can still be captured.
        LogcatHelper.getInstance(SystemUtils.getAppContext()).stop();
        
        super.onTerminate();
    }
}
