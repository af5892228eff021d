/*
 * Provides the fixtures the other tests use. server() and tool() each start a single VendorServer
 * or RivetTool the first time they are called, under synchronization, and return that same one
 * afterwards. start() points the app at the server's URL and at the local host for device search,
 * then walks it from its launcher intent through SplashActivity to the login screen. tool() loads
 * a fixed memory image before the tool starts, and stopTool drops the tool so that the next tool()
 * builds and loads a new one. The tests here check the login tabs and how SplashActivity answers
 * granted and refused permissions.
 */
package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.xlwtech.util.XlwDeviceExt;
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
import tool.RivetTool;

/**
 * The app's start: from the launcher through the splash to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * These are the permissions that start() grants. The permission test expects the splash to
     * request as many permissions as this array holds.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The tool's MAC address, written as twelve hex digits with no separators.
     */
    public static final String TOOL_MAC = "AABBCCDDEEFF";
    private static VendorServer server;
    private static RivetTool tool;

    /** The stand-in server, started once for all tests. */
    public static synchronized VendorServer server() {
        if (server == null) {
            try {
                // Tests reach the server only through getBaseUrl, so nothing here depends on a
                // fixed port.
                server = new VendorServer(0);
            } catch (IOException e) {
                // A startup failure turns into an AssertionError, failing the calling test without
                // a checked exception.
                throw new AssertionError(e);
            }
            server.start();
        }
        return server;
    }

    /** The stand-in tool with a plain image: SNS code 12345678, admin code 1234, DMSD code 5678. */
    public static synchronized RivetTool tool() {
        if (tool == null) {
            try {
                tool = new RivetTool(TOOL_MAC);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            // The image is loaded before start, so the tool already holds it when it starts
            // running.
            image(tool);
            tool.start();
        }
        return tool;
    }

    /** Puts the plain image into the tool. */
    static void image(RivetTool tool) {
        {
            // Each row is an offset, a width in bytes and a value. The tests rely on offset 8
            // holding the SNS code in four bytes, 86 the DMSD code and 88 the admin code, each in
            // two bytes, and on 114 and 115 holding the values 12 and 20 that FileOpsTest finds
            // saved.
            int[][] image = {{8, 4, 0x12345678}, {12, 4, 5000}, {24, 2, 3000}, {26, 2, 4200}, {36, 4, 100000},
                    {68, 4, 1500}, {74, 2, 10}, {80, 2, 300}, {82, 2, 0x0F0F}, {84, 2, 1}, {86, 2, 0x5678},
                    {88, 2, 0x1234}, {90, 1, 0x13}, {91, 1, 0x8C}, {114, 1, 12}, {115, 1, 20}, {120, 2, 3},
                    {122, 2, 4}, {124, 4, 1000}, {136, 4, 2000}, {140, 4, 40}, {144, 4, 77}, {148, 2, 120},
                    {150, 2, 2}, {198, 2, 3600}, {221, 1, 1}};
            for (int[] value : image) {
                tool.put(value[0], value[1], value[2]);
            }
        }
    }

    /** Stops the stand-in tool; the next tool() starts a new one. */
    public static synchronized void stopTool() {
        // A second call does nothing, and setting the field to null makes tool() build a new tool.
        if (tool != null) {
            tool.stop();
            tool = null;
        }
    }

    /**
     * Starts the app from its launcher with its permissions granted, pointed at the stand-ins;
     * returns the login screen.
     */
    public static LoginRegActivity start() {
        // Both the URL and the search host are set before the launch, so the splash and every
        // later screen use them.
        NetRequestContext.getInstance().setBaseUrl(server().getBaseUrl());
        XlwDeviceExt.getInstance().SetSearchHost("127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so the splash does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Screens.open(launch);
        // Right after launch the splash has not moved on yet. Idling the main looper for two
        // seconds lets its delayed start of the login screen run.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return Screens.next(splash);
    }

    @Test
    public void launcherOpensLoginScreenWithItsTabs() {
        tool();
        LoginRegActivity login = start();

        assertEquals(View.VISIBLE, login.findViewById(R.id.login_content).getVisibility());
        login.findViewById(R.id.rb_reg).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.reg_content).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_content).getVisibility());
        Screens.show(login);
    }

    @Test
    public void permissionAnswerOpensLoginOrTheAppSettings() {
        // The splash is built directly, without granted permissions, so it requests all three
        // permissions.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // Request code 1 is passed with results of 0, which is PackageManager.PERMISSION_GRANTED
        // for each permission. The login screen then follows after the same two-second idle.
        splash.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, 0});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginRegActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Results of -1 are PERMISSION_DENIED. When all three are refused, the splash opens the
        // app details settings for its own package instead of the login screen.
        refused.onRequestPermissionsResult(1, PERMISSIONS, new int[]{-1, -1, -1});
        Intent settings = shadowOf(refused).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertTrue(settings.getDataString().endsWith(refused.getPackageName()));
    }
}
