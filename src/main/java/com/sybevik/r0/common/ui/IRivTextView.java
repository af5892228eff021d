package com.sybevik.r0.common.ui;

/**
 * 具有统一{@link #setText(String text)}接口的控件
 */
public interface IRivTextView {
    /**
     * Lets popups write a chosen label into any control that implements this.
     */
    void setText(String text);
}
