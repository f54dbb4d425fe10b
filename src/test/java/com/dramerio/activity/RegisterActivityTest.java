/*
 * Registers a new phone number through RegisterActivity. The code button stays disabled until a
 * number is typed, and a sent code starts a 60-second countdown that locks the number. A wrong
 * code is rejected, and the code the platform recorded for the phone completes registration. The
 * final platform login proves the account exists with the chosen password.
 */
package com.dramerio.activity;

import android.os.Looper;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.standin.ShadowAYClientSDKModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering by phone with the code the platform sends to it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private final Screens screens = new Screens();

	public RegisterActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void registerWithTheCodeSentToThePhone() throws Exception {
		String phone = Screens.newPhone();
		RegisterActivity reg = screens.open(RegisterActivity.class);
		// The button is disabled while the phone field is empty; typing a number must enable it,
		// which Screens.tap checks.
		assertFalse(reg.findViewById(R.id.btnGetCode).isEnabled());
		Screens.type(reg, R.id.etPhone, phone);
		Screens.tap(reg, R.id.btnGetCode);
		Screens.waitForToast(reg.getString(R.string.message_forget_password_validate_6));
		// The countdown locks the phone and the code button and lets the form be sent.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		// After one second the button reads 59 followed by the countdown text, so it counts down
		// from 60.
		assertEquals("59" + reg.getString(R.string.message_register_validate_5), Screens.text(reg, R.id.btnGetCode));
		assertFalse(reg.findViewById(R.id.etPhone).isEnabled());
		// Its end unlocks them again.
		shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
		assertTrue(reg.findViewById(R.id.etPhone).isEnabled());

		Screens.type(reg, R.id.etPwd, "abc123");
		Screens.type(reg, R.id.etAuthCode, "1");
		Screens.tap(reg, R.id.btnSubmit);
		Screens.waitForToast("Wrong verification code");
		assertFalse(reg.isFinishing());

		// sentCodes holds the code sent for each phone, keyed by number.
		Screens.type(reg, R.id.etAuthCode, ShadowAYClientSDKModel.sentCodes.get(phone));
		Screens.tap(reg, R.id.btnSubmit);
		Screens.waitForToast(reg.getString(R.string.message_register_complete_4));
		assertTrue(reg.isFinishing());
		assertTrue(ClientModel.getClientModel().Login(phone, "abc123"));
	}
}
