/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.utils.Log, which no registry serves.
 * Only the members the app calls. The SDK's log helper, which writes to Android's log.
 */
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
