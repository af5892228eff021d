/*
 * Drives the login and registration screen with Robolectric and checks the effects on the
 * VendorServer's accounts, sessions and logs, and on NetRequestContext's headers. The static
 * helpers register, logIn and logInAgain are also called by other tests. logIn builds a fresh name
 * from the users counter before it registers and logs in, so each call makes a new account with
 * the password secret1. logInAgain relies on that password and on a name that logIn made.
 * closeScreens runs Screens.closeAll after every test.
 */
package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.main.MainActivity;
import com.sybevik.r0.settings.DeviceConnActivity;
import com.sybevik.r0.user.AdminActivity;
import com.sybevik.r0.user.TermsDataPrivacyStatementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.VendorServer;

/**
 * The account jobs against the stand-in server: register, log in, privacy statement, log out,
 * log upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Counts the accounts that logIn makes. Because it is static, names run user1, user2 and on
     * through the run and never repeat, which matters because server() keeps one VendorServer, and
     * its accounts, for all tests.
     */
    private static int users;

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The registration tab is clicked first because the fields are on that tab. The password and
     * its confirmation get the same value and the company is fixed, so only the name and the
     * privacy box vary. The outcome arrives later as a toast or a dialog, so callers wait for it.
     */
    static void register(LoginRegActivity login, String name, String password, boolean privacy) {
        login.findViewById(R.id.rb_reg).performClick();
        type(login, R.id.username_reg, name);
        type(login, R.id.pwd_reg, password);
        type(login, R.id.pwd_cfm_reg, password);
        type(login, R.id.comp_reg, "Works");
        ((CheckBox) login.findViewById(R.id.privacy_reg)).setChecked(privacy);
        login.findViewById(R.id.btn_ok).performClick();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Registers a new user and logs in; returns the tool connection screen. */
    static DeviceConnActivity logIn(LoginRegActivity login) {
        String name = "user" + (++users);
        register(login, name, "secret1", true);
        // The registration success dialog is dismissed before the login tab is used.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        login.findViewById(R.id.rb_login).performClick();
        type(login, R.id.username_login, name);
        type(login, R.id.pwd_login, "secret1");
        login.findViewById(R.id.btn_ok).performClick();
        // A successful login shows only as a started activity, which comes after the server
        // replies. Screens.next then returns it typed as the connection screen.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Screens.next(login);
    }

    /** Logs in again as a user that logIn registered. */
    static DeviceConnActivity logInAgain(LoginRegActivity login, String name) {
        // No tab is clicked here, so the login tab is expected to be the one showing, as it is
        // after a logout.
        type(login, R.id.username_login, name);
        type(login, R.id.pwd_login, "secret1");
        login.findViewById(R.id.btn_ok).performClick();
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Screens.next(login);
    }

    @Test
    public void registerStoresTheAccountAndShowsRefusals() {
        LoginRegActivity login = AppStartTest.start();
        VendorServer server = AppStartTest.server();

        // With the privacy box unchecked, the refusal is read straight from the latest toast, with
        // no wait.
        register(login, "anna", "secret1", false);
        assertEquals(login.getString(R.string.register_privacy_not_checked), ShadowToast.getTextOfLatestToast());

        // With the box checked, the same name is accepted, confirmed by a dialog and stored in the
        // server's accounts under that name.
        register(login, "anna", "secret1", true);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(login.getString(R.string.register_congrats_dlg), message(ShadowDialog.getLatestDialog()));
        assertTrue(server.accounts.containsKey("anna"));

        // A third try with the now-taken name is refused, and the refusal arrives later as a toast
        // with this exact text.
        register(login, "anna", "secret1", true);
        Screens.waitFor(() -> "The user name anna is taken.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyStatementShowsTheTermsPage() {
        LoginRegActivity login = AppStartTest.start();
        login.findViewById(R.id.rb_reg).performClick();
        login.findViewById(R.id.privacy_statement).performClick();

        TermsDataPrivacyStatementActivity terms = Screens.next(login);
        WebView page = (WebView) terms.findViewById(R.id.statement);
        // The English asset page is expected, matching the default request language en.
        assertEquals("file:///android_asset/terms/terms-and-conditions-en.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void logOutReturnsToLoginWithoutSession() {
        MainActivity main = ToolTest.logInWithTool();
        main.findViewById(R.id.admin).performClick();
        AdminActivity admin = Screens.next(main);

        admin.findViewById(R.id.logout).performClick();
        // Logout first asks for confirmation, and its OK button completes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        assertEquals(LoginRegActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        // Empty appended headers mean no sessionId header is left, which is the header the log
        // upload test reads.
        assertTrue(NetRequestContext.getInstance().getAppendedHeaders().isEmpty());
    }

    @Test
    public void doubleTapOnTheLogoUploadsTheLog() {
        LoginRegActivity login = AppStartTest.start();
        DeviceConnActivity conn = logIn(login);
        VendorServer server = AppStartTest.server();
        int before = server.logs.size();

        View logo = conn.findViewById(R.id.ivTopLogo);
        // Four events 60 ms apart at point 10,10: event i is stamped t + 60*i, so the pairs are
        // down/up at 0/60 ms and down/up at 120/180 ms, forming a double tap on the logo.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], 10, 10, 0));
        }

        Screens.waitFor(() -> "Uploading log file succeeded.".equals(ShadowToast.getTextOfLatestToast()));
        // The new log is the entry at index before, and its userid must be the user that the
        // server maps the current sessionId header to.
        assertEquals(before + 1, server.logs.size());
        assertEquals(server.sessions.get(NetRequestContext.getInstance().getAppendedHeaders().get("sessionId")),
                server.logs.get(before).userid);
    }
}
