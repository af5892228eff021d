/*
 * Shows the push content held by PushContentManager as HTML text under a title bar with a back
 * action, registering with ActivityManager on create and unregistering on destroy.
 */
package com.sybevik.r0.main;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.meldavel.common.ActivityManager;
import com.meldavel.ui.ThemeWrapActivity;
import com.sybevik.r0.R;
import com.sybevik.r0.common.ui.adapter.RivTitleAdapter;

public class NewsActivity extends ThemeWrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ActivityManager.getInstance().onActivityEnter(this);
        initView();
    }

    private void initView() {
        RivTitleAdapter titleAdapter = new RivTitleAdapter(this,R.layout.news);
        titleAdapter.enableBack(null);
        TextView pushContent = (TextView) findViewById(R.id.pushContent);
        // The text is the in-memory string, which stays empty until getRemoteData has succeeded in
        // this process.
        pushContent.setText(Html.fromHtml(PushContentManager.getInstance().getPushContent()));
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().onActivityExit(this);
        super.onDestroy();
    }
}
