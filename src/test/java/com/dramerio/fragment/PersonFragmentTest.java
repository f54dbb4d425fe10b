/*
 * Robolectric tests of the "me" tab, each starting from a logged-in MainActivity that setUp opens
 * with ISGETUSERINFO set to 1 and switches to that tab. The nickname test follows the
 * start-for-result request into the nickname screen, types a name, saves it, and hands that
 * screen's result back to the main screen itself. It then checks both the tab's text and the
 * account data read back through ClientModel. The logout tests confirm the dialog and expect the
 * main screen to finish. The Screens helper belongs to one test and is closed after it.
 */
package com.dramerio.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dramerio.activity.MainActivity;
import com.dramerio.activity.PersonChangeNickNameActivity;
import com.dramerio.activity.Screens;
import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab of the main screen, as the user finds it after logging in. */
@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

	private Screens screens;
	private String phone;
	private MainActivity main;

	@Before
	public void openMeTab() throws Exception {
		screens = new Screens();
		// loggedIn returns the account's phone, which the tab shows as the nickname until one is
		// set.
		phone = Screens.loggedIn();
		main = screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("ISGETUSERINFO", 1));
		Screens.tap(main, R.id.radioMe);
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void changeNickname() throws Exception {
		assertEquals(phone, Screens.text(main, R.id.nickname_name));
		Screens.tap(main, R.id.account_layout);
		// The request is peeked before follow consumes it, because its intent is needed later to
		// route the result back to main.
		ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
		PersonChangeNickNameActivity nick = screens.follow(main, PersonChangeNickNameActivity.class);
		assertEquals(phone, Screens.text(nick, R.id.person_change_nickname_rename));

		Screens.type(nick, R.id.person_change_nickname_rename, "Alice");
		Screens.tap(nick, R.id.person_change_nickname_add);
		// The nickname screen sets its result code and intent before finishing, so waiting for
		// isFinishing makes both readable.
		Screens.waitFor(nick::isFinishing);
		// Robolectric does not pass a finished activity's result to its caller, so the test
		// delivers it to main's onActivityResult here.
		shadowOf(main).receiveResult(request.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		// Runs the main-looper work queued by the result, which updates the nickname text on the
		// tab.
		Screens.idle();

		assertEquals("Alice", Screens.text(main, R.id.nickname_name));
		// Reading the name back through GetUserInfo shows it was saved on the account, not just
		// shown in the view.
		assertTrue(ClientModel.getClientModel().GetUserInfo());
		assertEquals("Alice", ClientModel.getClientModel().mUserInfo.getNickName());
	}

	@Test
	public void logoutAfterConfirmingLeavesTheApp() throws Exception {
		Screens.tap(main, R.id.person_logout);
		// The logout button opens a confirmation dialog, and only its positive button goes on with
		// the logout.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(main::isFinishing);

		// Once logged out, a call that needs a session fails and leaves the log-in error text.
		assertFalse(ClientModel.getClientModel().QueryDeviceList());
		assertEquals("Please log in first", ClientModel.getClientModel().mLastErrorDesc);
	}

	@Test
	public void viewRebuiltWhileTheTabLivesStillLogsOut() throws Exception {
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment me = fm.findFragmentByTag("me");
		// Detach then attach destroys and rebuilds the fragment's view while the fragment instance
		// lives on. The logout button on the rebuilt view must still reach the dialog.
		fm.beginTransaction().detach(me).commitNow();
		fm.beginTransaction().attach(me).commitNow();

		Screens.tap(main, R.id.person_logout);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The activity finishing is the only check this test makes.
		Screens.waitFor(main::isFinishing);
	}
}
