/*
 * Checks that creating MainActivity links the JPush registration id to the cached login name,
 * using the push server's reply code: 1 before the binding and 0 after it. The final lookup reads
 * the account's message list back, confirming that the push was stored for that user.
 */
package com.dramerio.activity;

import android.content.Context;
import android.os.Looper;

import com.dramerio.cache.CacheManager;
import com.dramerio.jpush.TestPushServer;
import com.dramerio.jpush.UHttpClient;
import com.dramerio.jpush.json.UPushJsonParse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity binds this install's push registration id to the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushBindTest {

	@Test
	public void startBindsTheRegistrationIdSoPushesReachTheAccount() throws Exception {
		TestPushServer.address();
		Context app = RuntimeEnvironment.getApplication();
		// nanoTime makes the user name unique, so no earlier binding can answer for it.
		String user = "bind" + System.nanoTime();
		new CacheManager(app);
		CacheManager.setStringValue("loginUserName", user);
		String registrationId = JPushInterface.getRegistrationID(app);
		String[] push = {"register_id", registrationId, "msg_type", "3", "msg_title", "Online|Cam A"};
		// Before MainActivity runs, a push by registration id answers code 1.
		assertEquals(1, new JSONObject(TestPushServer.push(push)).getInt("code"));

		Robolectric.buildActivity(MainActivity.class).setup();
		// One second of looper time fires the delayed bind step.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		int code = 1;
		// The bind request runs off the main thread, so the push is retried every 25 ms, for up to
		// 5 seconds, until it answers 0.
		for (int i = 0; i < 200 && code != 0; i++) {
			Thread.sleep(25);
			code = new JSONObject(TestPushServer.push(push)).getInt("code");
		}

		assertEquals(0, code);
		// The first stored message for this user under "lg_push_app" must be the one just pushed.
		assertEquals("Online|Cam A", UPushJsonParse.jsonParseMessageList(new UHttpClient(app)
				.requestMessageList(user, "lg_push_app")).getuMessageBeans().get(0).getMsg_title());
	}
}
