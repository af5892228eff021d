/*
 * Callback receiving both column values when a TimePickerBottomPop is confirmed.
 */
package com.sybevik.r0.common.ui.popup;

public abstract class TimePickerBottomCallBack {
    public abstract void onEnsureClick(String value1,String value2);
}
