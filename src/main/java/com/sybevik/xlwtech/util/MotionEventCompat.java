package com.sybevik.xlwtech.util;

/**
 * Holds only the action mask constant.
 */
public class MotionEventCompat {
    /**
     * Bitmask of all action bits.
     */
    public static final int ACTION_MASK = 0xff;

}
