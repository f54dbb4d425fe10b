/*
 * Checks how MainActivity reacts to pushes sent through the test push server and to an opened
 * notification, and that a destroyed MainActivity no longer acts on its retry timer. Each test
 * logs in through Screens and opens MainActivity, then runs the main looper while pushes or
 * broadcasts reach the app's receiver. The shared Screens field resets the platform before each
 * test and tears the opened screens down after it.
 */
package com.dramerio.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.Constant;
import com.dramerio.jpush.TestPushServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes reach the app through its JPush receiver: the badge on the Messages tab, a tap opening it. A closed
 * MainActivity stops its user-info retries.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBadgeTest {

	private final Screens screens = new Screens();

	public MainActivityBadgeTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void pushesShowTheBadgeUntilTheMessagesTabOpens() throws Exception {
		String phone = Screens.loggedIn();
		final MainActivity main = screens.open(MainActivity.class);
		// The badge starts hidden because no message has arrived yet.
		final View badge = main.findViewById(R.id.bt);
		assertEquals(View.GONE, badge.getVisibility());

		// A second after it opens, MainActivity binds this install's registration id to the account.
		final String id = JPushInterface.getRegistrationID(main);
		// A push addressed to the registration id answers code 0 only once the binding exists, so
		// each waitFor turn retries the push until it lands.
		Screens.waitFor(() -> new JSONObject(TestPushServer.push("register_id", id, "msg_type", "3",
				"msg_title", "Online|Cam A")).getInt("code") == 0);
		// A second message, this time addressed by account; after both, the Messages list is
		// expected to hold one group with two children.
		TestPushServer.push("user_id", phone, "msg_type", "4", "msg_title", "Offline|Cam B");
		Screens.waitFor(() -> badge.getVisibility() == View.VISIBLE);

		Screens.tap(main, R.id.radioMessage);
		// Opening the tab clears the badge at once, before the list has loaded.
		assertEquals(View.GONE, badge.getVisibility());
		final ExpandableListView list = (ExpandableListView) main.findViewById(R.id.messageListview);
		// The list fills from a request off the main thread, so the group count is polled.
		Screens.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		// Builds the first child's row straight from the adapter, with no convertView, to read its
		// camera_type view.
		View row = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.camera_type).getVisibility());
	}

	@Test
	public void aTappedPushOpensTheMessagesTabAlone() {
		Screens.loggedIn();
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to this app's own receivers.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()));
		Screens.idle();

		// The receiver starts MainActivity from the application context, so the started intent is
		// read from the application's shadow and not from an activity's.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// Opened with that intent, MainActivity must show the Messages tab checked and the
		// fragment tagged "video" hidden.
		MainActivity main = screens.open(MainActivity.class, started);
		assertTrue(((RadioButton) main.findViewById(R.id.radioMessage)).isChecked());
		assertEquals(View.GONE, main.fm.findFragmentByTag("video").getView().getVisibility());
	}

	@Test
	public void aClosedMainScreenStopsFetchingTheUserInfo() {
		// Opened as after a login, but with no session on the platform: the user info is retried each second.
		Application app = RuntimeEnvironment.getApplication();
		// Built directly rather than through Screens, so the test decides exactly when it is
		// destroyed.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra(Constant.ISGETUSERINFO, 1)).setup();
		// Two seconds of looper time let at least one retry fail while no one is logged in.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		main.pause().stop().destroy();

		// The user logs in later: the closed screen writes no profile.
		Screens.loggedIn();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// A null default tells a missing profile entry apart from an empty one; a write by the
		// destroyed screen would make this non-null.
		assertNull(CacheManager.getStringValue("useremobile", null));
	}
}
