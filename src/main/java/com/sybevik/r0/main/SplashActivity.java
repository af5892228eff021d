/*
 * Shows a full-screen splash screen and asks the grant library for location and external-storage
 * permissions. Once all of them are granted, it opens the login/registration screen 2000 ms later;
 * a denial opens this app's system settings page instead. The permission answer reaches
 * PermissionsManager through onRequestPermissionsResult, which then calls onGranted or onDenied.
 * testRealm writes one DeviceData record to the default Realm, and getStringArray logs string
 * resources gathered by ClassUtils.
 */
package com.sybevik.r0.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.meldavel.util.ClassUtils;
import com.sybevik.r0.R;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.main.model.DeviceData;
import com.sybevik.xlwtech.data.DataUtils;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so these two
        // calls stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Created on the main thread inside onCreate, so the delayed Runnable also runs on the
        // main thread, where starting an activity is allowed.
        final Handler handler = new Handler();
        final Activity activity = this;
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(SplashActivity.this, LoginRegActivity.class));
                            }
                        }, 2000);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // Sends the user to this app's system settings page to grant the denied
                        // permission by hand. The "package:" URI selects the page, e.g.
                        // "package:com.sybevik.r0".
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions manager acts on the answer only when it is handed on.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void testRealm() {
        byte datax [] = {11, 22, 33, 44};
        byte datay [] = {17, 34, 51, 68};

        String stringx = null;

        try {
            stringx = new String(datay, "UTF-8");
            stringx = new String(datax, "UTF-8");

            // Each assignment replaces the one before, so after the try block stringx holds the
            // hex string of datay, and that becomes the stored raw data.
            stringx = DataUtils.bytesToHexString(datax);
            stringx = DataUtils.bytesToHexString(datay);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        realm = Realm.getDefaultInstance();
        DeviceData data = new DeviceData();
        realm.beginTransaction();
        data.setRawData(stringx);
        // String.valueOf turns 6.5f into "6.5" and the int 6 into "6", matching the String fields
        // of DeviceData.
        data.setForceMin(String.valueOf(6.5f));
        data.setForceMax(String.valueOf(9.0f));
        data.setStrokeMin(String.valueOf(6));
        data.setStrokeMax(String.valueOf(8.5f));
        // copyToRealm must run between beginTransaction and commitTransaction. It stores a managed
        // copy, and the unmanaged data object built above is not tracked afterwards.
        realm.copyToRealm(data);
        realm.commitTransaction();
        realm.close();
    }

    private void getStringArray() {


        List<Integer> values = new ArrayList<>();
        try {
            // If any of the three reflection exceptions is thrown, it is only printed, and the
            // loop below runs over whatever values holds; it logs nothing when the list is empty.
            ClassUtils.getFieldValueArray(new R.string(), values);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < values.size(); i ++) {
            Integer value = values.get(i);
            Log.d("test", getString(value));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
