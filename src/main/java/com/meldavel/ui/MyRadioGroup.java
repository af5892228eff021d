/*
 * Passes the group to listeners typed as MyRadioGroup by wrapping each listener in a plain
 * RadioGroup listener that forwards every change.
 */
package com.meldavel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose listener is told the group as a MyRadioGroup.
 */
public class MyRadioGroup extends RadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads the base setter rather than overriding it, because the parameter is this
     * class's own listener type; the base setter still accepts a plain listener.
     */
    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(MyRadioGroup.this, checkedId);
            }
        });
    }
}
