package com.sybevik.r0;

import static com.sybevik.r0.ToolTest.image;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sybevik.r0.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tool.RivetTool;

/**
 * The main screen's status bar and warning banner follow the stand-in tool. Alone in its class:
 * the app's tool link watch runs once per process, and Robolectric ends the app after each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusBarTest {
    @Test
    public void statusBarWarningAndDisconnect() {
        MainActivity main = ToolTest.logInWithTool();
        RivetTool tool = AppStartTest.tool();
        Screens.waitFor(() -> image(main.findViewById(R.id.soundStatus)) == R.drawable.sound_on_key_py_warning);
        assertEquals(R.drawable.light_on_auto, image(main.findViewById(R.id.lightStatus)));
        assertEquals(R.drawable.return_mode_on_man, image(main.findViewById(R.id.rivetMode)));
        assertEquals(R.drawable.link_on, image(main.findViewById(R.id.linkStatus)));

        // Setting byte 90 to 0x81 swaps in the sound icon without a warning, turns the rivet mode
        // icon to auto and the light icon off.
        tool.put(90, 1, 0x81);
        Screens.waitFor(() -> image(main.findViewById(R.id.soundStatus)) == R.drawable.sound_on_key_py);
        assertEquals(R.drawable.return_mode_on_auto, image(main.findViewById(R.id.rivetMode)));
        assertEquals(R.drawable.light_off, image(main.findViewById(R.id.lightStatus)));

        // 0x21 in byte 226 brings up the overload warning; writing 0 hides the banner as
        // INVISIBLE, not GONE.
        tool.put(226, 1, 0x21);
        Screens.waitFor(() -> main.findViewById(R.id.warningLayout).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.warning_current_over_load),
                ((TextView) main.findViewById(R.id.warning)).getText().toString());
        tool.put(226, 1, 0);
        Screens.waitFor(() -> main.findViewById(R.id.warningLayout).getVisibility() == View.INVISIBLE);

        // Once the tool is stopped, the app's link watch turns both the tool and link icons off.
        AppStartTest.stopTool();
        Screens.waitFor(() -> image(main.findViewById(R.id.deviceConn)) == R.drawable.tool_connect_off);
        assertEquals(R.drawable.link_off, image(main.findViewById(R.id.linkStatus)));
    }

}
