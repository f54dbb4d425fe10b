/*
 * Runs NetworkQrcodeConfig with a cached device id and polls until it starts its next screen. It
 * checks that this screen is NetworkConfigSuccessActivity and that the QR screen finishes itself.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Looper;

import com.dramerio.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** QR setup checks whether the camera came online and then opens the success screen. */
@RunWith(RobolectricTestRunner.class)
public class NetworkQrcodeConfigTest {

	@Test
	public void onlineCameraLeadsToTheSuccessScreen() throws Exception {
		new CacheManager(RuntimeEnvironment.getApplication());
		// The screen reads which camera to check from the cache key device_id.
		CacheManager.setStringValue("device_id", "C1A0000001");
		NetworkQrcodeConfig screen = Robolectric.buildActivity(NetworkQrcodeConfig.class).setup().get();

		Intent next = null;
		// The status check answers off the main thread. 200 turns of 25 ms give it up to 5
		// seconds, and each turn idles the looper so the answer's callback runs.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(NetworkConfigSuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
