package com.dramerio.fragment;

import android.os.Looper;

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
		final String free = set.getString(R.string.useful) + "9.57" + set.getString(R.string.GB) + "  "
				+ set.getString(R.string.total) + "14.84" + set.getString(R.string.GB);
		Screens.waitFor(() -> free.equals(Screens.text(set, R.id.sdcard_detail)));
		assertEquals(set.getString(R.string.NORMALCARD), Screens.text(set, R.id.sdcard_title));

		Screens.tap(set, R.id.format_tf_card);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_btn_left).performClick();
		// The card is busy a few seconds, then shows all its space free.
		final String formatted = free.replace("9.57", "14.84");
		for (int i = 0; i < 1000 && !formatted.equals(Screens.text(set, R.id.sdcard_detail)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
		assertEquals(formatted, Screens.text(set, R.id.sdcard_detail));
	}
}
