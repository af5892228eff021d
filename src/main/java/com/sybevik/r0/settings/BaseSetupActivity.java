/*
 * Base for setup screens. It registers each instance with the shared ActivityManager in onCreate
 * and unregisters it in onDestroy. It caches the current device's settings in mDeviceSettings for
 * subclasses.
 */
package com.sybevik.r0.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.ui.ThemeWrapActivity;
import com.sybevik.r0.R;
import com.sybevik.r0.device.LocalDeviceManager;
import com.sybevik.r0.settings.model.IDeviceSettings;

public class BaseSetupActivity extends ThemeWrapActivity {
    IDeviceSettings mDeviceSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().onActivityEnter(this);

        mDeviceSettings = LocalDeviceManager.getInstance().getCurrentDevice().getDeviceSettings();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().onActivityExit(this);
        super.onDestroy();
    }

    /**
     * The layout must contain a TextView with id snsCode; otherwise findViewById returns null and
     * setText throws.
     */
    public void initHeader() {
        TextView sns = (TextView) findViewById(R.id.snsCode);
        sns.setText(getString(R.string.setup_sns, LocalDeviceManager.getInstance().
                getCurrentDevice().getDeviceInfo().getSnscode()));
    }
}
