/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, which no registry
 * serves. Only the members the app calls; analytics are not rebuilt, so every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
