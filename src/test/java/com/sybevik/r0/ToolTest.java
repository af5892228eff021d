package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sybevik.r0.device.DeviceInfo;
import com.sybevik.r0.device.IDevice;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.settings.DeviceConnActivity;
import com.sybevik.r0.user.RivAccount;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybevik.r0.common.ui.RivTitleButton;
import com.sybevik.r0.main.DeviceListActivity;
import com.sybevik.r0.main.view.adapter.RivFragmentPagerAdapter;
import com.sybevik.r0.settings.SetupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.VendorServer;
import tool.RivetTool;

/**
 * Finding, connecting and binding the stand-in tool.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolTest {
    /** Connects the tool bound to the account: Connect, the Wi-Fi hint, then the main screen. */
    static MainActivity connect(DeviceConnActivity conn) {
        // The Wi-Fi hint and then the success dialog with serial 12345678 must each be confirmed
        // before the app starts the main screen.
        conn.findViewById(R.id.connect).performClick();
        Screens.confirm(conn.getString(R.string.conn_bind_conn_tool_wlan));
        Screens.confirm(conn.getString(R.string.conn_tool_success, "12345678"));
        return Screens.next(conn);
    }

    /** Logs in a new user that has the stand-in tool bound; returns the main screen. */
    static MainActivity logInWithTool() {
        // Each test starts from the plain tool and binds it anew, to its own user.
        AppStartTest.image(AppStartTest.tool());
        // The order matters: the tool is reset and the server's bindings cleared before login, so
        // the bind below meets an unbound tool.
        AppStartTest.server().tools.clear();
        DeviceConnActivity conn = AccountTest.logIn(AppStartTest.start());
        // Binding walks three dialogs: the Wi-Fi hint, the internet Wi-Fi hint with the serial,
        // and the success message.
        conn.findViewById(R.id.bind).performClick();
        Screens.confirm(conn.getString(R.string.conn_bind_conn_tool_wlan));
        Screens.confirm(conn.getString(R.string.bind_tool_conn_internet_wifi, "12345678"));
        Screens.confirm(conn.getString(R.string.conn_tool_success, "12345678"));
        return Screens.next(conn);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    static int image(View view) {
        android.graphics.drawable.Drawable drawable = ((ImageView) view).getDrawable();
        // Robolectric keeps the resource a drawable was made from, so the result can be compared
        // with R.drawable ids; an ImageView with no drawable gives 0.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The value of a row on the main screen's current page. */
    static String row(MainActivity main, int id) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.toolDataContainer);
        // Only the pager's current fragment is searched, so the wanted page must be in front; an
        // id that sits on another page is not found.
        View page = ((RivFragmentPagerAdapter) pager.getAdapter()).getCurFragment().getView();
        return ((RivTitleButton) page.findViewById(id)).getText();
    }

    /** The title of a row on the main screen's current page. */
    static String rowTitle(MainActivity main, int id) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.toolDataContainer);
        View page = ((RivFragmentPagerAdapter) pager.getAdapter()).getCurFragment().getView();
        return ((TextView) page.findViewById(id).findViewById(R.id.title_btn)).getText().toString();
    }

    /**
     * Binds the tool, checks the server's record of it against the account, then checks that the
     * next login connects it directly.
     */
    @Test
    public void bindNewToolThenConnectIt() {
        MainActivity main = logInWithTool();
        VendorServer server = AppStartTest.server();
        String userid = RivAccount.getInstance(main).getCurAccountInfo().getUserId();

        // logInWithTool cleared the server's tools, so the first entry is the tool just bound.
        VendorServer.Tool bound = server.tools.values().iterator().next();
        assertEquals(AppStartTest.TOOL_MAC, bound.mac);
        assertEquals(userid, bound.owner);
        assertEquals(bound.devid, RivAccount.getInstance(main).getDeviceList().get(0).getDevid());

        // The next login lists the tool, and Connect goes straight to the main screen.
        DeviceConnActivity conn = AccountTest.logInAgain(AppStartTest.start(),
                RivAccount.getInstance(main).getCurAccountInfo().getUserName());
        assertTrue(connect(conn) != null);
        // The connected device carries the devid the server gave at bind time.
        assertEquals(bound.devid, com.sybevik.r0.device.LocalDeviceManager.getInstance().getCurrentDevice().getDeviceInfo().getDevid());
    }

    /**
     * switchDevice keeps one device per MAC: switching back to a MAC seen before returns the same
     * IDevice instance again.
     */
    @Test
    public void switchingBackReusesTheFirstToolsDevice() {
        com.sybevik.r0.device.ILocalDeviceManager manager = com.sybevik.r0.device.LocalDeviceManager.getInstance();
        com.sybevik.r0.user.RivAccountInfo account = RivAccount.getInstance(RuntimeEnvironment.getApplication()).getCurAccountInfo();
        IDevice first = manager.switchDevice(account, new DeviceInfo(null, "A1A1A1A1A1A1", "127.0.0.1"));
        IDevice second = manager.switchDevice(account, new DeviceInfo(null, "B2B2B2B2B2B2", "127.0.0.1"));
        assertEquals("A1A1A1A1A1A1", first.getDeviceInfo().getMac());
        assertSame(first, manager.switchDevice(account, new DeviceInfo(null, "A1A1A1A1A1A1", "127.0.0.1")));
        assertSame(second, manager.switchDevice(account, new DeviceInfo(null, "B2B2B2B2B2B2", "127.0.0.1")));
    }

    @Test
    public void mainPagesShowTheToolsLiveValues() {
        MainActivity main = logInWithTool();
        RivetTool tool = AppStartTest.tool();
        // Jobs today starts at 3; writing 5 to the two bytes from 120 must show up on the page.
        Screens.waitFor(() -> "3".equals(row(main, R.id.jobsTodayContainer)));
        tool.put(120, 2, 5);
        Screens.waitFor(() -> "5".equals(row(main, R.id.jobsTodayContainer)));

        // The four arrays line up by index: the icon to tap, a row on its page, the value expected
        // there and the page dot; index 7, the battery, has no row and is checked after the loop.
        int[] icons = {R.id.dashboard, R.id.dmsd, R.id.job, R.id.toolService, R.id.freeCounter,
                R.id.materialCounter, R.id.mandrelCounter, R.id.battery};
        int[] rows = {R.id.jobCounterContainer, R.id.dmsdTodayNokContainer, R.id.totalJobsContainer,
                R.id.totalCountContainer, R.id.freeCounterContainer, R.id.serviceIntervalContainer,
                R.id.mandrelCounterContainer};
        String[] values = {"4/10", "2", "40", "1500", "77", "5000", "180"};
        int[] points = {R.drawable.point1, R.drawable.point2, R.drawable.point3, R.drawable.point4,
                R.drawable.point5, R.drawable.point6, R.drawable.point7, R.drawable.point8};
        // From the dashboard through the pages and back: each page and its dot.
        for (int i : new int[]{1, 2, 3, 4, 5, 6, 0}) {
            main.findViewById(icons[i]).performClick();
            Screens.waitFor(() -> values[i].equals(row(main, rows[i])));
            assertEquals(points[i], image(main.findViewById(R.id.pageIndicator)));
            if (i == 3) {
                // a tool never serviced shows its bind date as active since
                assertEquals(main.getString(R.string.main_tool_service_active_since), rowTitle(main, R.id.lastServiceContainer));
            }
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.toolDataContainer);
        // The battery page is reached by paging to item 7; then its 50% charge and the battery and
        // mandrel icons are checked.
        pager.setCurrentItem(7);
        Screens.waitFor(() -> "50%".equals(((TextView) main.findViewById(R.id.chargePercent)).getText().toString()));
        assertEquals(R.drawable.battery_select, image(main.findViewById(R.id.battery)));
        assertEquals(R.drawable.mandrel_on, image(main.findViewById(R.id.mandrelCounter)));
        // Saves a picture of the battery page to target/screens.
        Screens.show(main);
    }

    @Test
    public void deviceListMarksTheConnectedTool() {
        MainActivity main = logInWithTool();
        main.findViewById(R.id.toolData).performClick();
        DeviceListActivity list = Screens.next(main);

        ListView rows = (ListView) list.findViewById(R.id.list);
        // The row at position 1 of the list is the one that shows the bound tool's serial, its MAC
        // and the connected mark.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("12345678", ((TextView) row.findViewById(R.id.sn)).getText().toString());
        assertEquals(AppStartTest.TOOL_MAC, ((TextView) row.findViewById(R.id.mac)).getText().toString());
        assertEquals(R.drawable.on, image(row.findViewById(R.id.connected)));
    }

    @Test
    public void reconnectFromSetupShowsTheSnsCode() {
        MainActivity main = logInWithTool();
        main.findViewById(R.id.setup).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        ((EditText) code.findViewById(R.id.pwd)).setText("1234");
        code.findViewById(R.id.okBtn).performClick();
        SetupActivity setup = Screens.next(main);

        setup.findViewById(R.id.toolConn).performClick();
        DeviceConnActivity conn = Screens.next(setup);
        // Reached from Setup, the connect screen shows its setup header and hides the bind button,
        // which as INVISIBLE keeps its space.
        assertEquals(View.VISIBLE, conn.findViewById(R.id.setup_header).getVisibility());
        assertEquals(View.INVISIBLE, conn.findViewById(R.id.bind).getVisibility());
        conn.findViewById(R.id.connect).performClick();
        Screens.confirm(conn.getString(R.string.conn_bind_conn_tool_wlan));
        Screens.confirm(conn.getString(R.string.conn_tool_success, "12345678"));

        // After the connect the screen is finishing, and its header shows the tool's SNS code.
        assertTrue(conn.isFinishing());
        assertEquals(conn.getString(R.string.setup_sns, "12345678"),
                ((TextView) conn.findViewById(R.id.snsCode)).getText().toString());
    }
}
