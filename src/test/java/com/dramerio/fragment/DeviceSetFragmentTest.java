package com.dramerio.fragment;

import android.view.ViewGroup;

import com.dramerio.activity.DeviceSettingActivity;
import com.dramerio.activity.MainActivity;
import com.dramerio.activity.Screens;
import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A camera's settings page, opened from its tile's gear. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetFragmentTest {

	private final Screens screens = new Screens();

	public DeviceSetFragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void renameShowsOnThePageAndInTheList() throws Exception {
		Screens.loggedIn();
		assertTrue(ClientModel.getClientModel().AddDevice("C1A0000001", "Porch"));
		final MainActivity main = screens.open(MainActivity.class);
		assertEquals("[Porch]", DeviceFragmentTest.shownDevices(main).toString());

		((ViewGroup) main.findViewById(R.id.deviceList)).getChildAt(0).findViewById(R.id.list_device_setting).performClick();
		final DeviceSettingActivity set = screens.follow(main, DeviceSettingActivity.class);
		assertEquals("Porch", Screens.text(set, R.id.device_detail_name));
		Screens.tap(set, R.id.resetdevicename);
		Screens.type(set, R.id.device_change_name_rename, "Garden");
		Screens.tap(set, R.id.device_change_name_add);

		Screens.waitFor(() -> "Garden".equals(Screens.text(set, R.id.device_detail_name)));
		Screens.waitFor(() -> "[Garden]".equals(DeviceFragmentTest.shownDevices(main).toString()));
	}
}
