/*
 * Shared helper that each activity test uses as one instance. Its constructor resets the platform,
 * points push at the test server and runs the launcher once, and close() undoes the opened screens
 * and the session. open and follow record every ActivityController so that close can destroy them
 * in reverse order. Because requests answer on other threads, waitFor advances both real time and
 * looper time. newPhone, newAccount and loggedIn create accounts directly on the platform.
 */
package com.dramerio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dramerio.cache.CacheManager;
import com.dramerio.jpush.TestPushServer;
import com.tallanor.client.model.ClientModel;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the screens: opens one (or the one the last screen started), types, taps,
 * waits for the answer and reads what shows. Screens opened are destroyed by close(), so no
 * subscriber outlives its test. Requests run on a background thread, so waiting runs the main
 * looper until the screen shows the result.
 */
public class Screens {

	/**
	 * Counter behind newPhone; it is static, so numbers stay distinct across test instances in one
	 * run even though the platform is reset.
	 */
	private static int accounts;
	/**
	 * Controllers in the order they were opened; close walks them backwards.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	public Screens() throws Exception {
		// A fresh platform. MainActivity binds push to the message server: the stand-in one, never
		// the fixed address.
		ShadowAYClientSDKModel.reset();
		TestPushServer.address();
		// A phone's storage is mounted (the device grid reads its snapshots from there).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app starts as the launcher starts it (the splash sets up the image loader).
		Robolectric.buildActivity(StartActivity.class).setup().pause().stop().destroy();
		// Drops any activity the launcher start queued on the application, so later reads of
		// started intents see only the test's own.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	public <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		// Runs the work the new screen posted while starting, so the caller sees its first state.
		idle();
		return c.get();
	}

	public <T extends Activity> T open(Class<T> type) {
		return open(type, null);
	}

	/** Opens the screen that from started last, checking it is of the given type. */
	public <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = null;
		// Drains every queued intent and keeps the last, so earlier starts from the same screen
		// are skipped.
		for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
			next = i;
		assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return open(type, next);
	}

	/** Destroys the screens opened and logs out, so the next test finds no device list left. */
	public void close() {
		// Reverse order destroys later screens before the ones that opened them; screens the test
		// already destroyed are skipped.
		for (int i = opened.size() - 1; i >= 0; i--)
			if (!opened.get(i).get().isDestroyed())
				opened.get(i).pause().stop().destroy();
		idle();
		// Logging out and resetting leave the next test with no session and no devices.
		ClientModel.getClientModel().Logout();
		ShadowAYClientSDKModel.reset();
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		// A disabled control fails the test, so a tap can't pass where a user could not have
		// tapped.
		assertTrue("not enabled", v.isEnabled());
		v.performClick();
		idle();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, its clock going as time passes, until done holds (five seconds at most).
	 * done is asked once a turn, so it may be an attempt, such as a push that counts once it lands.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Checked once before any wait, so a result already shown costs no time.
		boolean shown = done.call();
		// Each turn sleeps 10 ms of real time for background threads and advances the looper clock
		// 10 ms for posted work. The 500 turns cap the wait at about 5 seconds of each.
		for (int i = 0; i < 500 && !shown; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
			shown = done.call();
		}
		assertTrue("the screen never showed the result", shown);
	}

	/** Waits for a toast with the text and returns it. */
	public static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// showedToast matches any toast shown so far, not only the latest.
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** A phone number no account has yet. */
	public static String newPhone() {
		// Zero-pads the counter to four digits: the first call gives 13900000001, and past 9999
		// the number grows a digit.
		return String.format("1390000%04d", ++accounts);
	}

	/** A new phone account on the platform, registered with the code sent to it. */
	public static String newAccount(String pwd) {
		String phone = newPhone();
		ClientModel cm = ClientModel.getClientModel();
		// Requesting a code first makes the platform record one in sentCodes, which Register is
		// then given.
		assertTrue(cm.GetRegistRegCode(phone));
		assertTrue(cm.Register(phone, pwd, ShadowAYClientSDKModel.sentCodes.get(phone)));
		return phone;
	}

	/** A new account, logged in as the login screen leaves it (platform session and cache). */
	public static String loggedIn() {
		String phone = newAccount("abc123");
		assertTrue(ClientModel.getClientModel().Login(phone, "abc123"));
		// CacheManager is constructed on the application before its static setter is used, as the
		// other tests do.
		new CacheManager(RuntimeEnvironment.getApplication());
		CacheManager.setStringValue("loginUserName", phone);
		return phone;
	}
}
