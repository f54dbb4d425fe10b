/*
 * Tests a camera's settings page opened from the gear on its tile: renaming, deleting and turning
 * the camera off, including when the server refuses. Each test starts from openList, which builds
 * a fresh Screens, logs in, adds two cameras through ClientModel and opens MainActivity. Tiles are
 * indexed in the order the cameras were added, so tile 0 is Porch and tile 1 is Yard. After a
 * change the tests check both the page and ClientModel queried again from the server, so the
 * screen and the account must agree.
 */
package com.dramerio.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dramerio.activity.DeviceSettingActivity;
import com.dramerio.activity.MainActivity;
import com.dramerio.activity.Screens;
import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A camera's settings page, opened from its tile's gear in the device list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetFragmentTest {

	private Screens screens;
	private MainActivity main;

	@Before
	public void openList() throws Exception {
		// Each test gets a new Screens, made here rather than in a field so that its creation can
		// throw under @Before.
		screens = new Screens();
		Screens.loggedIn();
		assertTrue(ClientModel.getClientModel().AddDevice("C1A0000001", "Porch"));
		assertTrue(ClientModel.getClientModel().AddDevice("C1A0000002", "Yard"));
		main = screens.open(MainActivity.class);
		// This check guards the tile indexes the tests rely on.
		assertEquals("[Porch, Yard]", DeviceFragmentTest.shownDevices(main).toString());
	}

	@After
	public void close() {
		screens.close();
	}

	private DeviceSettingActivity openSettings(int tile) {
		((ViewGroup) main.findViewById(R.id.deviceList)).getChildAt(tile).findViewById(R.id.list_device_setting).performClick();
		return screens.follow(main, DeviceSettingActivity.class);
	}

	@Test
	public void renameShowsOnThePageAndInTheList() throws Exception {
		final DeviceSettingActivity set = openSettings(1);
		assertEquals("Yard", Screens.text(set, R.id.device_detail_name));
		Screens.tap(set, R.id.resetdevicename);
		// This 22-character name is refused with message_device_change_name_3, and the field stays
		// open for a second try.
		Screens.type(set, R.id.device_change_name_rename, "Garden by the old gate");
		Screens.tap(set, R.id.device_change_name_add);
		Screens.waitForToast(set.getString(R.string.message_device_change_name_3));
		Screens.type(set, R.id.device_change_name_rename, "Garden");
		Screens.tap(set, R.id.device_change_name_add);

		Screens.waitFor(() -> "Garden".equals(Screens.text(set, R.id.device_detail_name)));
		Screens.waitFor(() -> "[Porch, Garden]".equals(DeviceFragmentTest.shownDevices(main).toString()));
		// The rename field is gone, which shows the rename screen closed once the name was saved.
		assertNull(set.findViewById(R.id.device_change_name_rename));
		// Opened again, the rename screen holds the new name.
		Screens.tap(set, R.id.resetdevicename);
		assertEquals("Garden", Screens.text(set, R.id.device_change_name_rename));
	}

	@Test
	public void deleteAfterConfirmingTakesTheTileAway() throws Exception {
		DeviceSettingActivity set = openSettings(1);
		Screens.tap(set, R.id.device_detail_delete);
		// Only the positive button of the confirmation deletes; the page then finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(set::isFinishing);

		Screens.waitFor(() -> "[Porch]".equals(DeviceFragmentTest.shownDevices(main).toString()));
		// The server's own list is queried, so the deletion is checked beyond what the screen
		// shows.
		assertTrue(ClientModel.getClientModel().QueryDeviceList());
		assertEquals(1, ClientModel.getClientModel().getMyDeviceList().size());
	}

	@Test
	public void cameraSwitchedOffHidesItsOptions() throws Exception {
		final DeviceSettingActivity set = openSettings(0);
		final CompoundButton camera = (CompoundButton) set.findViewById(R.id.btn_open_device_switch);
		// The switch and the reboot row are filled in after the page loads, so the test waits for
		// both before clicking.
		Screens.waitFor(() -> camera.isChecked() && set.findViewById(R.id.rel_device_reboot).getVisibility() == View.VISIBLE);
		camera.performClick();

		Screens.waitFor(() -> set.findViewById(R.id.rel_device_reboot).getVisibility() == View.GONE);
		assertTrue(ClientModel.getClientModel().QueryDeviceList());
		assertEquals(1, ClientModel.getClientModel().getMyDeviceList().get(0).getLiveSwitch());
		assertFalse(camera.isChecked());
	}

	@Test
	public void cameraSwitchThatFailsShowsTheCameraOnAgain() throws Exception {
		final DeviceSettingActivity set = openSettings(0);
		final CompoundButton camera = (CompoundButton) set.findViewById(R.id.btn_open_device_switch);
		Screens.waitFor(() -> camera.isChecked() && set.findViewById(R.id.rel_device_reboot).getVisibility() == View.VISIBLE);
		// The camera has left the account meanwhile, so turning it off fails.
		assertTrue(ClientModel.getClientModel().RemoveDevice());
		camera.performClick();

		// The server's refusal reaches the user as this toast; after idle the switch is back on.
		Screens.waitForToast("The device is not in your list");
		Screens.idle();
		assertTrue(camera.isChecked());
	}
}
