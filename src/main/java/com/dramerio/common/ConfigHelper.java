/*
 * Reads and writes single int values in private preference files, with one file name and key per
 * call.
 */
package com.dramerio.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Int settings kept in a named SharedPreferences file, such as "tallanor" with the keys
 * "language" (0 system, 1 Chinese, 2 English) and "message" (0 push on, 1 push off).
 */
public class ConfigHelper {

	/**
	 * An unset key reads 0.
	 */
	public static int getSharePreInt(Context context, String fileName, String key) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public static void putSharePre(Context context, String fileName, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// commit writes to disk synchronously and blocks the calling thread until it is done.
		sp.edit().putInt(key, value).commit();
	}
}
