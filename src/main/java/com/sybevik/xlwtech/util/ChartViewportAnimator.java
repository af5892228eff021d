/*
 * Holds one shared constant, a fast animation duration of 300.
 */
package com.sybevik.xlwtech.util;

public class ChartViewportAnimator {

	public static final int FAST_ANIMATION_DURATION = 300;

}
