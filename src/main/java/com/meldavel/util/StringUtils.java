/*
 * Simple checks on text input: whether it is empty, whether a password has a valid length, and
 * whether an email has a basic shape.
 */
package com.meldavel.util;

public class StringUtils {

	public final static boolean isEmpty(String string) {
		return string==null || "".equals(string);
	}

	public final static boolean isPasswordInvalid(String password) {
		boolean invalid = false;
		if(isEmpty(password)) {
			invalid = true;
		} else {
			int len = password.length();
			// A valid password has 6 to 20 characters inclusive, so "abcde" fails and "abcdef"
			// passes.
			if(len < 6 || len >20) {
				invalid = true;
			}
		}
		return invalid;
	}

	public final static boolean isEmailInvalid(String account) {
		boolean invalid = false;
		if (!account.contains("@")) {
			invalid = true;
		}
		return invalid;
	}

}
