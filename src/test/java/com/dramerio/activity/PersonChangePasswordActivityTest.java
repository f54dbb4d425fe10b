/*
 * Drives the change-password page of a logged-in account through three cases. A mismatched repeat
 * is caught on the phone, a wrong old password comes back from the platform, and a correct change
 * sends the user to the login screen. The last step proves the change by logging in on the
 * platform with the new password.
 */
package com.dramerio.activity;

import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password from the "me" tab's password page. */
@RunWith(RobolectricTestRunner.class)
public class PersonChangePasswordActivityTest {

	private final Screens screens = new Screens();

	public PersonChangePasswordActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/**
	 * Fills all three fields on every call, so each attempt replaces what the previous one left.
	 */
	private void send(PersonChangePasswordActivity page, String original, String pwd, String repeat) {
		Screens.type(page, R.id.person_change_password_original_password, original);
		Screens.type(page, R.id.person_change_password_password, pwd);
		Screens.type(page, R.id.person_change_password_repeat_password, repeat);
		Screens.tap(page, R.id.person_change_password_button);
	}

	@Test
	public void changeThenLogInAgain() throws Exception {
		String phone = Screens.loggedIn();
		PersonChangePasswordActivity page = screens.open(PersonChangePasswordActivity.class);
		send(page, "abc123", "new456", "new457");
		// The mismatch is caught locally, so the toast is already there after the tap, with no
		// wait.
		assertEquals(page.getString(R.string.message_error_7), ShadowToast.getTextOfLatestToast());
		send(page, "abc999", "new456", "new456");
		Screens.waitForToast("Wrong password");

		send(page, "abc123", "new456", "new456");
		Screens.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		// follow fails unless the page started LoginActivity.
		screens.follow(page, LoginActivity.class);
		assertTrue(ClientModel.getClientModel().Login(phone, "new456"));
	}
}
