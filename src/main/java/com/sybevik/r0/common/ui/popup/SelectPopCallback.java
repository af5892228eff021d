/*
 * Callback receiving the list position the user picked in a BottomPop.
 */
package com.sybevik.r0.common.ui.popup;

public abstract class SelectPopCallback {
    public abstract void onItemClick(int position);
}
