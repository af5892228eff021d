/*
 * Gives an activity the custom title layout and its back button. enableBack shows that button and
 * runs the chosen handler on touch down; disableBack hides it.
 */
package com.sybevik.r0.common.ui.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.sybevik.r0.R;

/**
 * Title Adapter
 */
public class RivTitleAdapter {

    private Activity mActivity;

    private View backBtn;


    private View.OnClickListener backListener;

    public RivTitleAdapter(Activity activity,int contentLayoutRes) {
        mActivity = activity;
        // Android requires window features to be requested before setContentView, and the custom
        // title layout is installed after it, so these three calls must stay in this order.
        activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        activity.setContentView(contentLayoutRes);
        activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        backBtn = mActivity.findViewById(R.id.back);
    }

    public void enableBack(View.OnClickListener backClickListener){
        // A null listener means the back button just finishes the activity.
        if (backClickListener == null) {
            backListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            };
        }else {
            backListener = backClickListener;
        }
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler runs on the press rather than on release, and returning false leaves
                // the touch to normal handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backListener.onClick(v);
                }
                return false;
            }
        });
    }

    public void disableBack(){
        backBtn.setVisibility(View.INVISIBLE);
        backListener = null;
    }

}
