package com.sybevik.xlwtech.util;

/**
 * Holds only the equality operator string.
 */
public class SimpleComparison {

	/**
	 * Operator string for equality.
	 */
	public static final String EQUAL_TO_OPERATION = "=";

}
