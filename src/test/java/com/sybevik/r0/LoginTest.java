package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.settings.DeviceConnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Log in against the stand-in server; alone in its class, since the account keeps the first
 * screen's context for the process's life.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Test
    public void logInOpensToolConnectionAndFillsTheNameAtTheNextStart() {
        LoginRegActivity login = AppStartTest.start();
        DeviceConnActivity conn = AccountTest.logIn(login);
        String name = ((EditText) login.findViewById(R.id.username_login)).getText().toString();
        String userid = AppStartTest.server().sessions.get(NetRequestContext.getInstance().getAppendedHeaders().get("sessionId"));
        assertNotNull(userid);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
        assertFalse(prefs.contains("user_pwd"));

        // A second tap while the login is under way sends no second request.
        login.findViewById(R.id.btn_ok).performClick();
        login.findViewById(R.id.btn_ok).performClick();
        Screens.next(login);
        long settled = System.currentTimeMillis() + 500;
        Screens.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(2, Collections.frequency(AppStartTest.server().sessions.values(), userid));

        AccountTest.type(login, R.id.pwd_login, "wrong12");
        login.findViewById(R.id.btn_ok).performClick();
        Screens.waitFor(() -> "Unknown user name or wrong password.".equals(ShadowToast.getTextOfLatestToast()));

        // A password an earlier version kept is dropped at the next start, and none is filled in.
        prefs.edit().putString("user_pwd", "secret1").commit();
        LoginRegActivity next = AppStartTest.start();
        assertEquals(name, ((EditText) next.findViewById(R.id.username_login)).getText().toString());
        assertEquals("", ((EditText) next.findViewById(R.id.pwd_login)).getText().toString());
        assertFalse(prefs.contains("user_pwd"));
        assertNotNull(conn);
    }

}
