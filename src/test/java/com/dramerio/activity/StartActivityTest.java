/*
 * Opens StartActivity and advances looper time until it finishes. It then checks that the splash
 * started LoginActivity, whose login button shows the login string.
 */
package com.dramerio.activity;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first start: the splash fades in and, this being the LG build, opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private final Screens screens = new Screens();

	public StartActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void splashLeadsToLogin() {
		StartActivity splash = screens.open(StartActivity.class);
		// The fade runs frame by frame for 1 s.
		for (int i = 0; i < 30 && !splash.isFinishing(); i++)
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

		// Fails if 3 seconds of looper time, in 100 ms steps, did not end the fade.
		assertTrue(splash.isFinishing());
		// follow also checks that the last screen the splash started is LoginActivity.
		LoginActivity login = screens.follow(splash, LoginActivity.class);
		assertEquals(login.getString(R.string.login), Screens.text(login, R.id.btnLogin));
	}
}
