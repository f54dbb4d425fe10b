/*
 * Walks the AP-mode setup screens in order, from the power prompt to the success page, using the
 * Screens helpers to open, tap, type and follow started activities. The Wi-Fi state is set on the
 * shadow ConnectivityManager before each tap that checks it, so the same button first refuses with
 * a toast and later moves on. The password eye is tapped by touch coordinates, because it has no
 * id of its own.
 */
package com.dramerio.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wi-Fi setup in AP mode (this build supports it): the phone joins the camera's own hotspot, then
 * hands the camera the home Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ApNetworkConfigTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own Screens, which
	 * close releases after the test.
	 */
	private final Screens screens = new Screens();

	/**
	 * Declaring throws Exception lets the field initializer throw checked exceptions; Java allows
	 * that only when every constructor declares them.
	 */
	public ApNetworkConfigTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/**
	 * Replaces the Wi-Fi NetworkInfo the app reads: type TYPE_WIFI, subtype 0, available, and
	 * connected as the flag says.
	 */
	private static void wifiConnected(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	@Test
	public void cameraTakesTheHomeWifiThroughItsHotspot() throws Exception {
		NetworkConfigPowerActivity power = screens.open(NetworkConfigPowerActivity.class);
		Screens.tap(power, R.id.network_config_next_button);
		AP_NetworkConfigDeviceWifiNameActivity hotspot = screens.follow(power, AP_NetworkConfigDeviceWifiNameActivity.class);

		// Not yet on the camera's hotspot: the user is sent to the settings to join it.
		wifiConnected(false);
		Screens.tap(hotspot, R.id.person_network_config_button);
		// This toast shows the app refused to go on while off the hotspot.
		Screens.waitForToast(hotspot.getString(R.string.message_wifi_connect));
		Screens.tap(hotspot, R.id.person_network_config_button2);
		// The second button must open the system settings, checked through the action of the
		// intent it started.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(hotspot).getNextStartedActivity().getAction());
		wifiConnected(true);
		// Once connected, the same button moves on to the name screen.
		Screens.tap(hotspot, R.id.person_network_config_button);
		AP_NetworkConfigNameActivity name = screens.follow(hotspot, AP_NetworkConfigNameActivity.class);

		// A name padded with spaces and no password yet: the form rejects it with a toast and
		// stays open.
		Screens.type(name, R.id.person_network_config_name_value, " home ");
		Screens.tap(name, R.id.person_network_config_button);
		Screens.waitForToast(name.getString(R.string.message_helper_19));
		assertFalse(name.isFinishing());
		Screens.type(name, R.id.person_network_config_password_value, "pass1234");
		// The eye at the end of the field shows the password.
		EditText pwd = (EditText) name.findViewById(R.id.person_network_config_password_value);
		assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		// x sits 2 px inside the right padding edge, where the eye drawable is; y is the field's
		// vertical middle.
		float x = pwd.getWidth() - pwd.getPaddingRight() - 2, y = pwd.getHeight() / 2f;
		// Down, then up 10 ms later, makes a tap, after which the field no longer uses the
		// password transformation.
		pwd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		pwd.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
		Screens.tap(name, R.id.person_network_config_button);
		final AP_NetworkConfigSettingActivity setting = screens.follow(name, AP_NetworkConfigSettingActivity.class);
		// The extra shows the name was trimmed from " home " to "home".
		assertEquals("home", setting.getIntent().getStringExtra("wifiaccount"));

		// The setting screen finishes on its own once configuration completes, so waitFor polls
		// until it does.
		Screens.waitFor(() -> setting.isFinishing());
		// The AP flow ends on its own success screen, which its button closes.
		AP_NetworkConfigSuccessActivity done = screens.follow(setting, AP_NetworkConfigSuccessActivity.class);
		Screens.tap(done, R.id.network_config_finish_button);
		assertTrue(done.isFinishing());
	}
}
