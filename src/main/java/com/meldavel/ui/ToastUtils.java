/*
 * Shows a toast from a message string or a string resource id, with isShort choosing the short or
 * long display length.
 */
package com.meldavel.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Define Toast style facility for global use.
 */
public class ToastUtils {
    public final static void toast(Context context, String msg, boolean isShort) {
        Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public final static void toast(Context context, int msgRes, boolean isShort) {
        Toast.makeText(context, msgRes, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
