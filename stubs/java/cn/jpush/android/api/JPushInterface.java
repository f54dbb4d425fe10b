/*
 * Stand-in for the JPush client SDK's cn.jpush.android.api.JPushInterface, which no registry serves.
 * Only the members the app calls. Push delivery is not rebuilt: init takes the pushes that the
 * push-message server stand-in (standin.pushserver.PushMessageServer) running in the app's own
 * process sends to this install's registration id, and hands each on to the app's receiver as
 * JPush's notification-received broadcast; stopPush stops that. Resume and the pause/resume hooks
 * do nothing. getRegistrationID returns an id made once for this install and kept in the app's
 * preferences, the id the app binds to its account on the message server.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.function.Consumer;

import standin.pushserver.PushMessageServer;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	private static final String PREFS = "jpush_standin";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	public static void init(Context context) {
		final Context app = context.getApplicationContext();
		final String id = getRegistrationID(app);
		PushMessageServer.phones = new Consumer<String>() {
			@Override
			public void accept(String registrationId) {
				// JPush's own notification-received broadcast comes with a shown notification and
				// carries extras such as EXTRA_ALERT and EXTRA_NOTIFICATION_ID. This stub shows
				// nothing and sends the bare action to the app package, with no extras.
				if (id.equals(registrationId))
					app.sendBroadcast(new Intent(ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName()));
			}
		};
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
		PushMessageServer.phones = null;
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
