package com.sybevik.r0;

import com.sybevik.r0.settings.DeviceConnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * No tool answers the search: the app says so, and its retry searches again.
 */
@RunWith(RobolectricTestRunner.class)
public class NoToolTest {
    @Test
    public void noToolAnswersThenRetryFindsIt() {
        AppStartTest.stopTool();
        DeviceConnActivity conn = AccountTest.logIn(AppStartTest.start());
        conn.findViewById(R.id.connect).performClick();
        Screens.confirm(conn.getString(R.string.conn_bind_conn_tool_wlan));

        Screens.waitForDialog(conn.getString(R.string.dlg_get_tool_fail));
        AppStartTest.tool();
        Screens.confirm(conn.getString(R.string.dlg_get_tool_fail));

        // Found now; this new user has not bound it yet.
        Screens.waitForDialog(conn.getString(R.string.conn_tool_need_bind));
    }
}
