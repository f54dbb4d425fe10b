/*
 * Checks the device tab of MainActivity: an empty account shows the empty view, adding a camera by
 * serial through DeviceAddAutoActivity puts its tile in the grid, and the search box finds that
 * tile. DeviceSetFragmentTest also uses shownDevices to read the grid's titles.
 */
package com.dramerio.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerio.activity.DeviceAddAutoActivity;
import com.dramerio.activity.MainActivity;
import com.dramerio.activity.NetworkConfigPowerActivity;
import com.dramerio.activity.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The device tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

	private final Screens screens = new Screens();

	public DeviceFragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** The device names the grid shows. */
	static List<String> shownDevices(MainActivity main) {
		// Names are read from each child's title in child order, so callers can compare the result
		// with a list such as [Porch, Yard].
		ViewGroup grid = (ViewGroup) main.findViewById(R.id.deviceList);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			names.add(((TextView) grid.getChildAt(i).findViewById(R.id.list_device_title)).getText().toString());
		return names;
	}

	@Test
	public void addedCameraShowsInTheList() throws Exception {
		Screens.loggedIn();
		MainActivity main = screens.open(MainActivity.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.myDeviceEmpty).getVisibility());

		Screens.tap(main, R.id.main_device_add);
		DeviceAddAutoActivity add = screens.follow(main, DeviceAddAutoActivity.class);
		Screens.type(add, R.id.device_add_auto_sn, "C1A0000002");
		Screens.tap(add, R.id.device_add_auto_next);
		// Next moves on to the naming step, which shows the serial typed before.
		assertEquals("C1A0000002", Screens.text(add, R.id.device_add_hm_sn));
		Screens.type(add, R.id.device_add_name_rename, "Porch");
		Screens.tap(add, R.id.device_add_hm_add);
		Screens.waitForToast(add.getString(R.string.message_device_add_name_1));

		// The camera is the user's now; its Wi-Fi setup comes next.
		assertTrue(add.isFinishing());
		// The add screen has just finished, so following it to the Wi-Fi setup screen comes before
		// the grid is read.
		screens.follow(add, NetworkConfigPowerActivity.class);
		assertEquals("[Porch]", shownDevices(main).toString());
		assertEquals(View.GONE, main.findViewById(R.id.myDeviceEmpty).getVisibility());

		// and a search finds it
		Screens.tap(main, R.id.main_device_search);
		Screens.type(main, R.id.et_device_search, "Por");
		// Por matches the start of Porch, so one device is counted.
		assertEquals("Found 1 devices", Screens.text(main, R.id.tv_search_result));
	}
}
