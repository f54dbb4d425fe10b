/*
 * Holds precompiled patterns and wraps each in a null-tolerant check: null input gives false, and
 * otherwise the whole string must match.
 */
package com.dramerio.common;

import java.util.regex.Pattern;

/**
 * Format checks for what the user types as account and password.
 */
public class RegHelper {

	/**
	 * A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
	 */
	private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 6 to 16 characters without spaces.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

	public static boolean isCellphone(String str) {
		return str != null && CELLPHONE.matcher(str).matches();
	}

	public static boolean isEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	public static boolean isPassword(String str) {
		return str != null && PASSWORD.matcher(str).matches();
	}
}
