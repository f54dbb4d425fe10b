/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.JPushInterface, which no registry serves.
 * Only the members the app calls. Push delivery is not rebuilt: init, resume, stop and the
 * pause/resume hooks do nothing. getRegistrationID returns an id made once for this install and
 * kept in the app's preferences, the id the app binds to its account on the message server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	private static final String PREFS = "jpush_standin";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	public static void init(Context context) {
		getRegistrationID(context);
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_REGISTRATION_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
			prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		return id;
	}
}
