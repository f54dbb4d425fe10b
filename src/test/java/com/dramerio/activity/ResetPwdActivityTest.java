/*
 * Resets the password of an existing account with the code sent to its phone. The first test
 * proves the reset on the platform: the old password fails and the new one logs in. The second
 * waits past the countdown so the phone field is editable again, types a malformed number, and
 * expects it to be rejected on the phone before any request.
 */
package com.dramerio.activity;

import android.os.Looper;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import dramerio.lg.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password set anew with the code sent to the account's phone. */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

	private final Screens screens = new Screens();

	public ResetPwdActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void resetWithTheCodeSentToThePhone() throws Exception {
		String phone = Screens.newAccount("abc123");
		ResetPwdActivity reset = screens.open(ResetPwdActivity.class);
		Screens.type(reset, R.id.etPhone, phone);
		Screens.tap(reset, R.id.btnGetCode);
		Screens.waitForToast(reset.getString(R.string.message_forget_password_validate_6));
		// One second lets the countdown start before the form is filled, as on the register
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

		Screens.type(reset, R.id.etAuthCode, ShadowAYClientSDKModel.sentCodes.get(phone));
		Screens.type(reset, R.id.etPwd, "new456");
		Screens.tap(reset, R.id.btnSubmit);
		Screens.waitForToast(reset.getString(R.string.message_forget_password_validate_7));

		assertTrue(reset.isFinishing());
		assertFalse(ClientModel.getClientModel().Login(phone, "abc123"));
		assertTrue(ClientModel.getClientModel().Login(phone, "new456"));
	}

	@Test
	public void aNumberChangedAfterTheCountdownIsCheckedBeforeSubmitting() throws Exception {
		String phone = Screens.newAccount("abc123");
		ResetPwdActivity reset = screens.open(ResetPwdActivity.class);
		Screens.type(reset, R.id.etPhone, phone);
		Screens.tap(reset, R.id.btnGetCode);
		Screens.waitForToast(reset.getString(R.string.message_forget_password_validate_6));
		// 62 seconds carry the looper clock past the 60-second countdown, which unlocks the phone
		// field.
		shadowOf(Looper.getMainLooper()).idleFor(62, TimeUnit.SECONDS);

		assertTrue(reset.findViewById(R.id.etPhone).isEnabled());
		Screens.type(reset, R.id.etPhone, "12345");
		// The code is still the one sent to the original number, so only the phone check can stop
		// this submit.
		Screens.type(reset, R.id.etAuthCode, ShadowAYClientSDKModel.sentCodes.get(phone));
		Screens.type(reset, R.id.etPwd, "new456");
		Screens.tap(reset, R.id.btnSubmit);
		Screens.waitForToast(reset.getString(R.string.message_error_19));
		// No request goes out, so no progress dialog may stay open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
