/*
 * Drives the cloud storage page reached from a camera's settings, through the shared Screens
 * helper. The test reads the status line, turns the service off, turns it on again at the second
 * rate, and checks that each change survives leaving and reopening the page. openCloud is the only
 * way in, and it waits for the status line because that line is not there at the moment of the
 * tap.
 */
package com.dramerio.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dramerio.activity.DeviceAuzActivityTest;
import com.dramerio.activity.DeviceSettingActivity;
import com.dramerio.activity.DeviceSettingActivityTest;
import com.dramerio.activity.Screens;
import com.dramerio.xview.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The cloud storage page of a camera's settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCloundFragmentTest {

	private final Screens screens = new Screens();

	/**
	 * The body is empty; the constructor exists so the class can declare throws Exception, which
	 * Java requires when a field initializer may throw a checked exception.
	 */
	public DeviceCloundFragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** Opens the cloud page from the settings and waits for the line it shows under the switch. */
	private static void openCloud(final DeviceSettingActivity set, final String shows) throws Exception {
		Screens.tap(set, R.id.device_detail_clound_save_layout);
		Screens.waitFor(() -> {
			ViewGroup title = (ViewGroup) set.findViewById(R.id.clound_title);
			// The status line is the last child of the title area; the empty check stops
			// getChildAt from being called with index -1 before anything is drawn.
			return title.getChildCount() > 0 && shows.equals(((TextView) title.getChildAt(title.getChildCount() - 1)).getText().toString());
		});
	}

	@Test
	public void cloudStorageTurnedOffAndOnAgainAtAnotherRate() throws Exception {
		final DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		openCloud(set, set.getString(R.string.message_device_setting_10));
		assertEquals("7" + set.getString(R.string.day), Screens.text(set, R.id.clound_day));
		assertEquals(View.VISIBLE, set.findViewById(R.id.cloud_list).getVisibility());
		// The rates drawn pick none: saving stays off until the user taps one.
		Screens.idle();
		assertTrue(((ViewGroup) set.findViewById(R.id.cloud_list)).getChildCount() > 0);
		assertTrue(set.findViewById(R.id.save_clound).isSelected());

		DeviceAuzActivityTest.slide((SwitchView) set.findViewById(R.id.device_detail_clound), false);
		Screens.waitForToast(set.getString(R.string.closedclound));
		Screens.tap(set, R.id.imgback);
		openCloud(set, set.getString(R.string.didnotopenthisservice));

		DeviceAuzActivityTest.slide((SwitchView) set.findViewById(R.id.device_detail_clound), true);
		Screens.idle();
		ViewGroup rates = (ViewGroup) set.findViewById(R.id.cloud_list);
		// Row 1, the second rate, is labelled SD; that row is tapped and is expected to come back
		// checked after the page is reopened.
		assertEquals("SD", ((TextView) rates.getChildAt(1).findViewById(R.id.clound_rate)).getText().toString());
		rates.getChildAt(1).performClick();
		Screens.tap(set, R.id.save_clound);
		Screens.waitForToast(set.getString(R.string.openedclound));
		Screens.tap(set, R.id.imgback);
		// Reopening after leaving draws the page again, so the checked row shows the state the
		// page loads, not the earlier tap.
		openCloud(set, set.getString(R.string.message_device_setting_10));
		Screens.idle();
		assertTrue(((CompoundButton) ((ViewGroup) set.findViewById(R.id.cloud_list)).getChildAt(1).findViewById(R.id.clound_check)).isChecked());
	}
}
