/*
 * Builds a wrap-content ProgressBar for the given context and gives it RelativeLayout params that
 * center it in a RelativeLayout parent.
 */
package com.sybevik.r0.common.ui;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class CustomViewUtils {
    public static void showProgressBar(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams relaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Writing TRUE into the rules array has the same effect as addRule(CENTER_IN_PARENT).
        relaParams.getRules()[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE;
        progressBar.setLayoutParams(relaParams);
    }
}
