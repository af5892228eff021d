package com.sybevik.r0;

import static com.sybevik.r0.FileOpsTest.device;
import static com.sybevik.r0.FileOpsTest.row;
import static com.sybevik.r0.SetupTest.touch;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.common.RivWifiManager;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.user.RivAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import server.VendorServer;

/**
 * An upload started on the tool's Wi-Fi waits until the phone is back on the internet Wi-Fi.
 * Alone in its class: the app keeps the first Wi-Fi service it is given for the process's life.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiWaitTest {
    /** The phone joins the Wi-Fi, as the system reports it. */
    static void join(String ssid, String bssid) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // After this, getConnectionInfo on the shadow returns this info, which is how the test
        // reads the tool's SSID back later.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The shadow sends no broadcast when the connection info changes, so this intent, with a
        // CONNECTED Wi-Fi NetworkInfo, is what lets receivers of the action learn of the switch.
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(changed);
    }

    @Test
    public void uploadOnTheToolsWifiRunsBackOnTheInternetOne() {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo office = ShadowWifiInfo.newInstance();
        shadowOf(office).setSSID("Office");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(office);
        // The Office Wi-Fi is set before logging in, so the app starts out on the internet Wi-Fi.
        MainActivity main = ToolTest.logInWithTool();
        VendorServer server = AppStartTest.server();
        FileOpsTest.teachInAndSave(main, "fileA");
        String key = RivAccount.getInstance(main).getCurAccountInfo().getUserId() + "/" + device().getDevid() + "/fileA";
        Activity upload = FileOpsTest.fileScreen(main, R.id.uploadFile);

        // The tool's Wi-Fi reaches no server.
        NetRequestContext.getInstance().setBaseUrl("http://127.0.0.1:9/");
        join("RivTool", "aa:bb:cc:dd:ee:ff");
        // Comparing with the SSID WifiManager reports, rather than the literal, keeps the wait
        // independent of how the SSID is formatted.
        String toolSsid = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        // Waits until the app has taken in the broadcast, so the upload below starts on the tool's
        // Wi-Fi.
        Screens.waitFor(() -> toolSsid.equals(RivWifiManager.getInstance(app).getCurSsid()));

        // Tapping the file's operation opens the question that OK answers further down.
        touch(row(upload, R.id.op));
        // Back on the internet Wi-Fi while the question is open: nothing is sent before OK.
        NetRequestContext.getInstance().setBaseUrl(server.getBaseUrl());
        join("Office", "00:11:22:33:44:55");
        Screens.waitFor(() -> RivWifiManager.getInstance(app).isCurWifiInternetAccessible());
        // This wait has no condition but the clock: one second for any upload started by the
        // switch to reach the server before the check.
        long settled = System.currentTimeMillis() + 1000;
        Screens.waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(server.configFiles.containsKey(key));
        NetRequestContext.getInstance().setBaseUrl("http://127.0.0.1:9/");
        // Going back to the tool's Wi-Fi before pressing OK; the wait checks both the SSID and the
        // lost internet, so OK is pressed only once the app knows it is offline.
        join("RivTool", "aa:bb:cc:dd:ee:ff");
        Screens.waitFor(() -> toolSsid.equals(RivWifiManager.getInstance(app).getCurSsid())
                && !RivWifiManager.getInstance(app).isCurWifiInternetAccessible());

        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // Pressing OK while offline must not upload either.
        assertFalse(server.configFiles.containsKey(key));

        NetRequestContext.getInstance().setBaseUrl(server.getBaseUrl());
        join("Office", "00:11:22:33:44:55");
        // The upload must now go through on its own, with no further tap.
        Screens.waitFor(() -> server.configFiles.containsKey(key));
    }
}
