/*
 * Tests the Messages tab of MainActivity against TestPushServer. Messages are pushed to the server
 * for a fresh user name, the tab is opened, and the test compares the grouped list, the local
 * table read through UDbUtils, and the server's own list. The tab loads on worker threads that
 * post back to the main looper, so waitUntil alternates real sleeps with idling the looper.
 * Deletion is checked in all three places: for one message through MessageInfoActivity's result,
 * and for all messages through edit mode.
 */
package com.dramerio.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dramerio.activity.MainActivity;
import com.dramerio.activity.MessageInfoActivity;
import com.dramerio.cache.CacheManager;
import com.dramerio.jpush.TestPushServer;
import com.dramerio.jpush.UHttpClient;
import com.dramerio.jpush.bean.UMessageBean;
import com.dramerio.jpush.bean.UMessageListBean;
import com.dramerio.jpush.databases.UDbUtils;
import com.dramerio.jpush.json.UPushJsonParse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab of MainActivity against the message-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

	private String user;
	private MainActivity main;
	private ExpandableListView list;

	@Before
	public void logIn() throws Exception {
		TestPushServer.address();
		// A name unique to each run keeps messages pushed by other tests or earlier runs out of
		// this account's list.
		user = "screen" + System.nanoTime();
		// The CacheManager instance is not kept; it is created before the static setter writes the
		// login name.
		new CacheManager(RuntimeEnvironment.getApplication());
		CacheManager.setStringValue("loginUserName", user);
	}

	/**
	 * Fields go to the server as key and value pairs: user, message type, title and send time.
	 */
	private void push(String type, String title, String time) throws Exception {
		TestPushServer.push("user_id", user, "msg_type", type, "msg_title", title, "send_time", time);
	}

	private ExpandableListAdapter openMessagesTab() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radioMessage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ExpandableListView) main.findViewById(R.id.messageListview);
		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		return list.getExpandableListAdapter();
	}

	/** Runs the main looper until the fragment's worker threads have reported back. */
	private static void waitUntil(Callable<Boolean> done) throws Exception {
		// It runs at most 200 rounds of 25 ms, about five seconds; the final assert fails the test
		// if the condition never became true.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private UMessageListBean serverList() {
		// Returns the list as the server holds it for the same user and app key; the last test
		// shows it parses to null once nothing is left.
		return UPushJsonParse.jsonParseMessageList(new UHttpClient(main).requestMessageList(user, "lg_push_app"));
	}

	@Test
	public void tabShowsTheAccountsMessagesGroupedByDay() throws Exception {
		push("3", "Online|Cam A", "2024-05-01 08:30:00");
		push("4", "Offline|Cam B", "2024-05-02 09:15:00");
		push("28", "Lost|Cam C", "2024-05-02 10:45:00");
		ExpandableListAdapter adapter = openMessagesTab();

		// Two days give two groups, with the later day first holding its two messages; within a
		// day the newest comes first, so child 0 is the 10:45 message.
		assertEquals(2, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		View group = adapter.getGroupView(0, true, null, list);
		assertEquals("2024-05-02", ((TextView) group.findViewById(R.id.g_tv_date)).getText().toString());
		View row = adapter.getChildView(0, 0, false, null, list);
		assertEquals("10:45", ((TextView) row.findViewById(R.id.message_time)).getText().toString());
		// The part of the title after the bar is shown as the camera, so Lost|Cam C shows Cam C,
		// and type 28 shows the imagelost text.
		assertEquals("Cam C", ((TextView) row.findViewById(R.id.camera_type)).getText().toString());
		assertEquals(main.getString(R.string.imagelost), ((TextView) row.findViewById(R.id.message_type)).getText().toString());
	}

	@Test
	public void leavingWhileTheListLoadsIsNoCrash() throws Exception {
		push("3", "Online|Cam A", "2024-05-01 08:30:00");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		main.findViewById(R.id.radioMessage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The request stores the message, then the user leaves before its answer is shown.
		for (int i = 0; i < 200 && new UDbUtils(main).queryMessageLists() == null; i++)
			Thread.sleep(25);
		screen.pause().stop().destroy();
		// Waits while the looper has nothing queued, that is, until the worker posts its answer;
		// that answer then runs against the destroyed screen, and the test passes if nothing
		// throws.
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(25);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openingAMessageAndDeletingItRemovesItEverywhere() throws Exception {
		push("3", "Online|Cam A", "2024-05-01 08:30:00");
		push("4", "Offline|Cam B", "2024-05-01 09:15:00");
		openMessagesTab();
		// Both messages fall on one day, so child 0 of group 0 is the later one, Offline|Cam B.
		UMessageBean newest = (UMessageBean) list.getExpandableListAdapter().getChild(0, 0);

		// Flat position 0 is the group header, so position 1 is its first child.
		list.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("Offline|Cam B", opened.intent.getStringExtra("Msg_title"));
		MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, opened.intent).setup().get();
		assertEquals("Offline|Cam B", ((TextView) info.findViewById(R.id.tvPlistMsgDetailsTitle)).getText().toString());
		// Opening the message marks it read in the local table at once; the server's status
		// follows later, hence the wait below.
		assertEquals("1", new UDbUtils(main).queryMessageByMsgId(newest.getMsg_id()).getIsRead());
		waitUntil(() -> "1".equals(new org.json.JSONObject(new UHttpClient(main)
				.requestMessageDetail(newest.getMsg_id(), "lg_push_app")).getJSONObject("data").getString("status")));

		info.findViewById(R.id.btnPlistMsgDetailsDel).performClick();
		Intent result = shadowOf(info).getResultIntent();
		assertTrue(result.getBooleanExtra("delflag", false));
		// The result is delivered back to MainActivity as Android would deliver it after
		// MessageInfoActivity finishes.
		shadowOf(main).receiveResult(opened.intent, shadowOf(info).getResultCode(), result);

		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertNull(new UDbUtils(main).queryMessageByMsgId(newest.getMsg_id()));
		waitUntil(() -> serverList().getuMessageBeans().size() == 1);
		assertEquals("Online|Cam A", serverList().getuMessageBeans().get(0).getMsg_title());
	}

	@Test
	public void editSelectAllAndDeleteClearsTheListTableAndServer() throws Exception {
		push("3", "Online|Cam A", "2024-05-01 08:30:00");
		push("4", "Offline|Cam B", "2024-05-02 09:15:00");
		openMessagesTab();

		main.findViewById(R.id.message_edt).performClick();
		main.findViewById(R.id.checkall).performClick();
		main.findViewById(R.id.message_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 0);
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_message_layout).getVisibility());
		waitUntil(() -> new UDbUtils(main).queryMessageLists() == null);
		assertNull(serverList());
	}
}
