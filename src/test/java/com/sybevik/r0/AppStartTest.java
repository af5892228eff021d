package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.anthonycr.grant.PermissionsManager;
import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import server.VendorServer;

/**
 * The app's start: from the launcher through the splash to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static VendorServer server;

    /** The stand-in server, started once for all tests. */
    public static synchronized VendorServer server() {
        if (server == null) {
            try {
                server = new VendorServer(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            server.start();
        }
        return server;
    }

    /**
     * Starts the app from its launcher with its permissions granted, pointed at the stand-ins;
     * returns the login screen.
     */
    public static LoginRegActivity start() {
        NetRequestContext.getInstance().setBaseUrl(server().getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Screens.open(launch);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return Screens.next(splash);
    }

    @Test
    public void launcherOpensLoginScreenWithItsTabs() {
        LoginRegActivity login = start();

        assertEquals(View.VISIBLE, login.findViewById(R.id.login_content).getVisibility());
        login.findViewById(R.id.rb_reg).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.reg_content).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_content).getVisibility());
        Screens.show(login);
    }

    @Test
    public void refusedPermissionOpensTheAppSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PermissionsManager.RequestFragment request = (PermissionsManager.RequestFragment)
                splash.getFragmentManager().findFragmentByTag(PermissionsManager.FRAGMENT_TAG);

        request.onRequestPermissionsResult(1, PERMISSIONS, new int[]{-1, -1, -1});

        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertTrue(settings.getDataString().endsWith(splash.getPackageName()));
    }
}
