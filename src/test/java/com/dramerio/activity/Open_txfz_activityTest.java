/*
 * Opens a camera's settings, enters the image flip page, turns on the horizontal flip and goes
 * back. It then reopens the page to check that the camera reports the new state.
 * DeviceSettingActivityTest.openSettings is given this test's Screens, so the settings screen is
 * closed with the rest.
 */
package com.dramerio.activity;

import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Image flip of a camera, from its settings. */
@RunWith(RobolectricTestRunner.class)
public class Open_txfz_activityTest {

	private final Screens screens = new Screens();

	public Open_txfz_activityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void horizontalFlipStaysOnTheCamera() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.rel_txfz);
		Open_txfz_activity flip = screens.follow(set, Open_txfz_activity.class);
		Screens.tap(flip, R.id.btn_open_spfz_switch);
		Screens.tap(flip, R.id.imgBack);
		assertTrue(flip.isFinishing());

		// Opened again, the page shows what the camera now says.
		Screens.tap(set, R.id.rel_txfz);
		final Open_txfz_activity again = screens.follow(set, Open_txfz_activity.class);
		// The switch states load from the camera after the page opens, so the horizontal switch is
		// polled; the vertical one must stay off.
		Screens.waitFor(() -> ((CompoundButton) again.findViewById(R.id.btn_open_spfz_switch)).isChecked());
		assertFalse(((CompoundButton) again.findViewById(R.id.btn_open_czfz_switch)).isChecked());
	}
}
