/*
 * Robolectric tests that drive the message client, JSON parser, local message database and list
 * adapter against the local push server. setUp makes a unique account and a database file of its
 * own for each test. fetch follows the fragment's steps of listing, parsing and storing only
 * unseen ids, and pushTo and unreadOnServer reach the server directly. Each test pushes messages,
 * then checks the local table against the server's view of reads and deletions.
 */
package com.dramerio.jpush;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dramerio.common.UIHelper;
import com.dramerio.jpush.adapter.UPushListViewAdapterNew;
import com.dramerio.jpush.bean.UMessageBean;
import com.dramerio.jpush.bean.UMessageListBean;
import com.dramerio.jpush.databases.UDbUtils;
import com.dramerio.jpush.json.UPushJsonParse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import cn.jpush.android.api.JPushInterface;
import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The Messages jobs through the jpush client code as MessageFragment, MessageInfoActivity and
 * MainActivity call it, against the message-server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class UPushMessageTest {

	private static final String APP_KEY = "lg_push_app";
	/**
	 * Static, so the number keeps counting across the tests in this class.
	 */
	private static int accounts = 0;

	private Context context;
	private UHttpClient client;
	private UDbUtils db;
	private String user;

	@Before
	public void setUp() throws Exception {
		// Makes sure the server runs and jpush.address is set before any client code reads the
		// address.
		TestPushServer.address();
		context = RuntimeEnvironment.getApplication();
		client = new UHttpClient(context);
		// The counter and nanoTime keep accounts apart across tests and runs, since the server
		// keeps its messages for as long as the JVM lives.
		user = "user" + (++accounts) + "_" + System.nanoTime();
		// as MessageFragment.initFile: one database per login
		HConfig.DB_NAME = "/upush_msg_" + user + ".db";
		db = new UDbUtils(context);
	}

	/** MessageFragment.RequestMsgLists: fetch the list and store the messages not yet in tb_msg. */
	private boolean fetch() {
		// The parser gives null for an empty list or a failed request, and fetch reports that as
		// false.
		UMessageListBean list = UPushJsonParse.jsonParseMessageList(client.requestMessageList(user, APP_KEY));
		if (list == null) {
			return false;
		}
		for (UMessageBean bean : list.getuMessageBeans()) {
			// Storing only unknown msg ids keeps a second fetch from adding duplicates.
			if (db.queryMessageByMsgId(bean.getMsg_id()) == null) {
				db.addMessageLists(bean);
			}
		}
		return true;
	}

	private String pushTo(String account, String type, String title, String time) throws Exception {
		JSONObject reply = new JSONObject(TestPushServer.push("user_id", account, "msg_type", type,
				"msg_title", title, "msg_content", "text of " + title, "msg_p_url", "http://127.0.0.1/p.jpg",
				"send_time", time));
		// The server's reply puts the new message's id under data.id.
		return reply.getJSONObject("data").getString("id");
	}

	private int unreadOnServer() throws Exception {
		String reply = client.requestBind(JPushInterface.getRegistrationID(context), user, APP_KEY);
		// The bind reply carries the account's unread count, which makes it the way to read the
		// count.
		return new JSONObject(reply).getJSONObject("data").getInt("unread_msg_count");
	}

	@Test
	public void listHoldsTheAccountsMessagesNewestFirstWithoutDuplicates() throws Exception {
		String older = pushTo(user, "24", "Alarm|Camera A", "2024-05-01 08:30:00");
		String newer = pushTo(user, "4", "Offline|Camera B", "2024-05-02 09:15:00");
		// This message goes to another account and must not appear in this account's list.
		pushTo(user + "_other", "3", "Online|Camera C", "2024-05-03 10:00:00");

		assertEquals(true, fetch());
		assertEquals(true, fetch());

		ArrayList<UMessageBean> rows = db.queryMessageLists();
		assertEquals(2, rows.size());
		// Rows come newest first by send time, so the message sent later is at index 0.
		assertEquals(newer, rows.get(0).getMsg_id());
		assertEquals("Offline|Camera B", rows.get(0).getMsg_title());
		assertEquals("4", rows.get(0).getMsg_type());
		assertEquals(older, rows.get(1).getMsg_id());
		assertEquals("24", rows.get(1).getMsg_type());
		assertEquals("2024-05-01 08:30:00", rows.get(1).getSend_time());
		assertEquals("text of Alarm|Camera A", rows.get(1).getMsg_content());
		assertEquals("http://127.0.0.1/p.jpg", rows.get(1).getMsg_p_url());
		assertEquals(user, rows.get(1).getSend_target());
		// J_msg_id is filled in by the server, so only its presence is checked.
		assertNotNull(rows.get(1).getJ_msg_id());
	}

	@Test
	public void emptyListOrUnreachableServerGivesNull() throws Exception {
		// no messages: the parser gives null and the fragment only reloads its table
		assertEquals(false, fetch());
		assertNull(db.queryMessageLists());
		// nothing listening: doGetHttp gives null
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		assertNull(client.doGetHttp("http://127.0.0.1:" + port + "/message/list", new HashMap<String, String>()));
	}

	@Test
	public void repliesThatFailToParseGiveNull() throws Exception {
		// the server's answer for a message it doesn't know: code 1 and no message fields
		assertNull(UPushJsonParse.jsonParseDetail(client.requestMessageDetail("999999", APP_KEY)));
		assertNull(UPushJsonParse.jsonParseBind("{\"code\":1,\"message\":\"no such app\"}"));
		assertNull(UPushJsonParse.jsonParseReadStatus("{\"code\":1,\"message\":\"no such app\"}"));
	}

	@Test
	public void externalStorageThatCannotTakeTheFileFallsBackToTheInternalDatabase() throws Exception {
		File sd = Files.createTempDirectory("sdcard").toFile();
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// External storage is a mounted temp directory with room reported by StatFs, so the
		// database code tries to put its file there.
		ShadowStatFs.registerStats(sd, 100000, 100000, 100000);
		// a file where the databases folder should be: creating the database file fails
		File folder = new File(sd, UIHelper.getProjectName(context) + "/upush/databases");
		folder.getParentFile().mkdirs();
		folder.createNewFile();
		// The database is rebuilt so that it sees the storage prepared above.
		db = new UDbUtils(context);

		pushTo(user, "3", "Online|Camera A", "2024-05-01 08:30:00");
		assertEquals(true, fetch());
		assertEquals("Online|Camera A", db.queryMessageLists().get(0).getMsg_title());
	}

	@Test
	public void aRowWithoutContentShowsNoneOfTheLastOnes() {
		UMessageBean said = new UMessageBean(), blank = new UMessageBean();
		said.setMsg_content("Motion seen");
		ArrayList<UMessageBean> rows = new ArrayList<UMessageBean>(Arrays.asList(said, blank));
		UPushListViewAdapterNew adapter = new UPushListViewAdapterNew(context, rows);
		// Row 0's view is passed back as the convertView for row 1. The blank row must clear the
		// "Motion seen" text left in the reused view.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("", ((TextView) row.findViewById(R.id.tvPlistItemContent)).getText().toString());
	}

	@Test
	public void markingReadUpdatesTheServerAndTheTable() throws Exception {
		String id = pushTo(user, "3", "Online|Camera A", "2024-05-01 08:30:00");
		pushTo(user, "4", "Offline|Camera A", "2024-05-01 09:30:00");
		fetch();
		assertEquals(2, unreadOnServer());

		assertNotNull(UPushJsonParse.jsonParseReadStatus(client.requestMessageUpdateReadStatus(id, user, APP_KEY)));
		// The server and the local table are updated separately, as the screens do, and both are
		// checked below.
		db.updateMessageListsByIsRead(id, "1");

		assertEquals(1, unreadOnServer());
		assertEquals("1", db.queryMessageByMsgId(id).getIsRead());
	}

	@Test
	public void deletingRemovesFromTheTableAndTheServer() throws Exception {
		pushTo(user, "3", "Online|A", "2024-05-01 08:00:00");
		pushTo(user, "4", "Offline|B", "2024-05-01 09:00:00");
		pushTo(user, "24", "Alarm|C", "2024-05-01 10:00:00");
		pushTo(user, "1", "系统消息", "2024-05-01 11:00:00");
		fetch();
		ArrayList<UMessageBean> rows = db.queryMessageLists();

		// list screen: each row deleted locally, then one request with ",J1,J2"
		String jIds = "";
		// Rows are newest first, so indexes 2 and 3 are the two oldest messages, Offline|B and
		// Online|A.
		for (UMessageBean bean : rows.subList(2, 4)) {
			db.delMessageListsByMsgId(bean.getMsg_id());
			jIds += "," + bean.getJ_msg_id();
		}
		JSONObject reply = new JSONObject(client.requestMessageDel(jIds, user, APP_KEY));
		// code is read as the Integer the JSON parser stored.
		assertEquals(0, ((Integer) reply.get("code")).intValue());
		// detail screen: a single J_msg_id, and a system message is only hidden locally
		client.requestMessageDel(rows.get(1).getJ_msg_id(), user, APP_KEY);
		db.delMessageListsByMsgId(rows.get(1).getMsg_id());
		// Row 0 is the system message. It is deleted neither locally nor on the server, only
		// marked through extend3.
		db.updateXiTongMessageListsByExtend3(rows.get(0).getMsg_id());

		// The marked system message is no longer listed, but a lookup by id still finds it.
		assertEquals(0, db.queryMessageLists().size());
		assertNotNull(db.queryMessageByMsgId(rows.get(0).getMsg_id()));
		assertNull(db.queryMessageByMsgId(rows.get(1).getMsg_id()));
		UMessageListBean left = UPushJsonParse.jsonParseMessageList(client.requestMessageList(user, APP_KEY));
		// Only the system message is left on the server, because it was never sent for deletion.
		assertEquals(1, left.getuMessageBeans().size());
		assertEquals(rows.get(0).getMsg_id(), left.getuMessageBeans().get(0).getMsg_id());
	}

	@Test
	public void bindLinksThePushRegistrationToTheAccount() throws Exception {
		String registrationId = JPushInterface.getRegistrationID(context);
		JSONObject reply = new JSONObject(client.requestBind(registrationId, user, APP_KEY));
		assertEquals(0, reply.getInt("code"));
		// A new account has no unread messages.
		assertEquals(0, reply.getJSONObject("data").getInt("unread_msg_count"));

		// a push to the registration id now reaches this account's list
		TestPushServer.push("register_id", registrationId, "msg_type", "3", "msg_title", "Online|Camera A",
				"send_time", "2024-05-01 08:30:00");
		fetch();
		assertEquals("Online|Camera A", db.queryMessageLists().get(0).getMsg_title());
	}
}
