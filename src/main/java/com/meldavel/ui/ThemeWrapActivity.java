package com.meldavel.ui;

import android.app.Activity;
import android.content.Context;

import com.meldavel.util.LanguageUtils;

/**
 * Activity that applies the language setting to its base context.
 */
public class ThemeWrapActivity extends Activity {

    /**
     * Wraps the context before attach so the chosen language applies to resources loaded by this
     * activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

}
