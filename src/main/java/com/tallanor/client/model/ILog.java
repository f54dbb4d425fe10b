/*
 * Gates Android logging behind one static switch: each level method puts a fixed prefix before the
 * caller's tag and forwards to android.util.Log only while the switch, set by openLog and
 * closeLog, is on.
 */
package com.tallanor.client.model;

import android.util.Log;

public class ILog {
	
	private static String TAG = "__SDKLOG";
	/**
	 * Starts true, so everything logs until closeLog is called.
	 */
	private static boolean mLogStart = true;
	
	
	
	public static void openLog(){
		mLogStart = true;
	}
	
	public static void closeLog(){
		mLogStart = false;
	}

	public static void d(String tag, String msg) {
		if(mLogStart){
			Log.d(TAG + tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if(mLogStart){
			Log.v(TAG + tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if(mLogStart){
			Log.i(TAG + tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if(mLogStart){
			Log.w(TAG + tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if(mLogStart){
			Log.e(TAG + tag, msg);
		}
	}

}
