/*
 * Checks the SD card page of a camera's settings: the free and total space it shows, that
 * formatting makes the free space equal the total, and that leaving before an answer arrives keeps
 * the settings page intact. The card page answers from worker threads and also after a half-second
 * delay. The tests therefore mix real sleeps, which let the threads run, with advancing the main
 * looper's clock, which runs the delayed posts.
 */
package com.dramerio.fragment;

import android.os.Looper;
import android.view.View;

import com.dramerio.activity.DeviceSettingActivity;
import com.dramerio.activity.DeviceSettingActivityTest;
import com.dramerio.activity.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The SD card page of a camera's settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTFCardFragmentTest {

	private final Screens screens = new Screens();

	public DeviceTFCardFragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void cardShowsItsSpaceAndFormattingFreesIt() throws Exception {
		final DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.device_detail_tf_card_layout);
		// The expected text is the useful label, the free gigabytes and GB, then two spaces, then
		// the total label, the total gigabytes and GB.
		final String free = set.getString(R.string.useful) + "9.57" + set.getString(R.string.GB) + "  "
				+ set.getString(R.string.total) + "14.84" + set.getString(R.string.GB);
		Screens.waitFor(() -> free.equals(Screens.text(set, R.id.sdcard_detail)));
		assertEquals(set.getString(R.string.NORMALCARD), Screens.text(set, R.id.sdcard_title));

		Screens.tap(set, R.id.format_tf_card);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_btn_left).performClick();
		// The card is busy a few seconds, then shows all its space free.
		final String formatted = free.replace("9.57", "14.84");
		// Each of up to 1000 rounds gives 10 ms of real time and 10 ms of looper time, about ten
		// seconds in all, until the text shows the formatted space.
		for (int i = 0; i < 1000 && !formatted.equals(Screens.text(set, R.id.sdcard_detail)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
		assertEquals(formatted, Screens.text(set, R.id.sdcard_detail));

		// Formatted again and the page left and opened at once: the card answers it is busy, so
		// after half a second the page shows the state it last had.
		Screens.tap(set, R.id.format_tf_card);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_btn_left).performClick();
		Screens.tap(set, R.id.imgback);
		Screens.tap(set, R.id.device_detail_tf_card_layout);
		Thread.sleep(200);
		Screens.idle();
		// 500 ms of looper time passes the half-second mark, after which the page draws the state
		// it last had.
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertEquals(formatted, Screens.text(set, R.id.sdcard_detail));
	}

	@Test
	public void leavingThePageAtOnceLeavesTheSettingsShown() throws Exception {
		// An offline camera: the card's state does not come, so the page draws the cached one after half a second.
		final DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000004");
		set.findViewById(R.id.device_detail_tf_card_layout).performClick();
		// Clicking directly and running the pending transaction attaches the card page at once, so
		// the back tap leaves before any answer.
		set.getSupportFragmentManager().executePendingTransactions();
		Screens.tap(set, R.id.imgback);
		// 600 ms passes the half-second delay, so the delayed draw has already run when the
		// settings row is checked.
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		assertEquals(View.VISIBLE, set.findViewById(R.id.rel_device_reboot).getVisibility());
	}
}
