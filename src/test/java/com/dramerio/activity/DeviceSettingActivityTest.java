/*
 * Opens an owned camera's settings from the device list and checks its details, its QR popup, and
 * that confirming reboot or reset shows a toast and closes the page. openSettings is shared with
 * DeviceAuzActivityTest: it logs in, adds the camera under the name Porch, taps the first tile's
 * gear and waits for the reboot row to show, which marks the details as loaded.
 */
package com.dramerio.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page of an own camera, opened from its tile's gear: what it shows, reboot, factory reset. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

	/**
	 * A new Screens per test instance; close releases it after each test.
	 */
	private final Screens screens = new Screens();

	/**
	 * Declaring throws Exception lets the field initializer throw checked exceptions, which Java
	 * allows only when every constructor declares them.
	 */
	public DeviceSettingActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** Logs in with the camera of the given serial, opens the device list and the camera's settings; waits for its details. */
	public static DeviceSettingActivity openSettings(Screens screens, String sn) throws Exception {
		Screens.loggedIn();
		// If AddDevice returns false the test stops here, before any screen opens.
		assertTrue(ClientModel.getClientModel().AddDevice(sn, "Porch"));
		MainActivity main = screens.open(MainActivity.class);
		((ViewGroup) main.findViewById(R.id.deviceList)).getChildAt(0).findViewById(R.id.list_device_setting).performClick();
		final DeviceSettingActivity set = screens.follow(main, DeviceSettingActivity.class);
		// The reboot row becomes visible once the details arrive; until then the other rows cannot
		// be checked.
		Screens.waitFor(() -> set.findViewById(R.id.rel_device_reboot).getVisibility() == View.VISIBLE);
		return set;
	}

	@Test
	public void detailShowsTheCameraAndItsOptions() throws Exception {
		DeviceSettingActivity set = openSettings(screens, "C1A0000001");

		assertEquals("Porch", Screens.text(set, R.id.device_detail_name));
		// The version text comes from the loaded details.
		assertEquals("V2.1.0.3", Screens.text(set, R.id.device_detail_version));
		assertTrue(((CompoundButton) set.findViewById(R.id.btn_open_device_switch)).isChecked());
		// Each of these option rows must be visible for an owned camera.
		for (int id : new int[] {R.id.erweima, R.id.device_detail_is_share_layout, R.id.device_detail_tf_card_layout,
				R.id.device_detail_clound_save_layout, R.id.rel_open_ydbj, R.id.rel_txfz, R.id.rel_device_reset, R.id.device_wlan_connect})
			assertEquals(View.VISIBLE, set.findViewById(id).getVisibility());

		// Its QR code, tapped, opens large with the serial.
		Screens.tap(set, R.id.erweima);
		// The QR code opens in a PopupWindow, found as the application's latest one.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The title is the label, a colon with no spaces, then the serial.
		assertEquals(set.getString(R.string.message_device_setting_4) + ":C1A0000001", ((TextView) pop.findViewById(R.id.pop_title)).getText().toString());
	}

	@Test
	public void rebootAfterConfirmingClosesTheSettings() throws Exception {
		DeviceSettingActivity set = openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.rel_device_reboot);
		// Confirms the dialog through its positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Reboot shows this toast and then finishes the page.
		Screens.waitForToast(set.getString(R.string.message_helper_35));
		assertTrue(set.isFinishing());
	}

	@Test
	public void factoryResetAfterConfirmingClosesTheSettings() throws Exception {
		DeviceSettingActivity set = openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.rel_device_reset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Reset shows the same toast as reboot and likewise finishes the page.
		Screens.waitForToast(set.getString(R.string.message_helper_35));
		assertTrue(set.isFinishing());
	}
}
