package com.sybevik.r0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.sybevik.r0.common.NetRequestContext;
import com.sybevik.r0.loginReg.LoginRegActivity;
import com.sybevik.r0.settings.DeviceConnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in against the stand-in server; alone in its class, since the account keeps the first
 * screen's context for the process's life.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    @Test
    public void logInOpensToolConnectionAndFillsTheNextStart() {
        LoginRegActivity login = AppStartTest.start();
        DeviceConnActivity conn = AccountTest.logIn(login);
        String name = ((EditText) login.findViewById(R.id.username_login)).getText().toString();
        assertNotNull(NetRequestContext.getInstance().getAppendedHeaders().get("sessionId"));

        AccountTest.type(login, R.id.pwd_login, "wrong12");
        login.findViewById(R.id.btn_ok).performClick();
        Screens.waitFor(() -> "Unknown user name or wrong password.".equals(ShadowToast.getTextOfLatestToast()));

        LoginRegActivity next = AppStartTest.start();
        assertEquals(name, ((EditText) next.findViewById(R.id.username_login)).getText().toString());
        assertEquals("secret1", ((EditText) next.findViewById(R.id.pwd_login)).getText().toString());
        assertNotNull(conn);
    }

}
