/*
 * Drives the login screen through the shared Screens helper: each test registers a fresh account,
 * types the name and password, taps login and checks where the screen goes. The Screens field is
 * built for each test instance, so its constructor resets the platform and runs the launcher
 * before every test. close() after each test destroys what was opened and logs out.
 */
package com.dramerio.activity;

import android.content.Intent;

import com.dramerio.cache.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on the login screen with an account the platform holds. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final Screens screens = new Screens();

	public LoginActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/**
	 * Always opens a new LoginActivity. setText replaces any name the cache prefilled rather than
	 * appending to it.
	 */
	private LoginActivity logIn(String user, String pwd) {
		LoginActivity login = screens.open(LoginActivity.class);
		Screens.type(login, R.id.edtUserName, user);
		Screens.type(login, R.id.edtUserPwd, pwd);
		Screens.tap(login, R.id.btnLogin);
		return login;
	}

	@Test
	public void goodPasswordOpensTheMainTabsAndIsRemembered() throws Exception {
		final String phone = Screens.newAccount("abc123");
		final LoginActivity login = logIn(phone, "abc123");
		// The login request answers off the main thread, so the test polls until the screen has
		// queued its next activity instead of reading it at once.
		Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, main.getIntExtra("ISGETUSERINFO", 0));
		assertEquals(phone, CacheManager.getStringValue("loginUserName", ""));
		assertEquals("", CacheManager.getStringValue("loginPassword", ""));
		// The next start fills the name in, never the password.
		LoginActivity again = screens.open(LoginActivity.class);
		assertEquals(phone, Screens.text(again, R.id.edtUserName));
		assertEquals("", Screens.text(again, R.id.edtUserPwd));
	}

	@Test
	public void wrongPasswordShowsThePlatformsErrorAndStays() throws Exception {
		LoginActivity login = logIn(Screens.newAccount("abc123"), "abc999");
		Screens.waitForToast("Wrong password");

		// getNextStartedActivity returns null when nothing was started, so a rejected login must
		// leave the user on this screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
