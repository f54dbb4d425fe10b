/*
 * Covers serial entry on the manual and automatic add screens, the rebuild of the add form from
 * its arguments, and the two exits of the success page, chosen by the isNetworkConf cache flag.
 * Each test checks where the app goes through screens.follow and what it stored in CacheManager
 * under device_id.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dramerio.cache.CacheManager;
import com.dramerio.fragment.DeviceAddFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first steps of adding a camera: its serial, then the power prompt; and the last, the success page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAddFlowTest {

	/**
	 * A new Screens per test instance; close releases it after each test.
	 */
	private final Screens screens = new Screens();

	/**
	 * Declaring throws Exception lets the field initializer throw checked exceptions, which Java
	 * allows only when every constructor declares them.
	 */
	public DeviceAddFlowTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void serialLeadsToThePowerPrompt() throws Exception {
		DeviceAddHMActivity add = screens.open(DeviceAddHMActivity.class);
		// No serial: the form stays.
		Screens.tap(add, R.id.device_add_hm_add);
		assertFalse(add.isFinishing());

		Screens.type(add, R.id.device_add_hm_sn, "C1A0000003");
		Screens.tap(add, R.id.device_add_hm_add);
		// A valid serial finishes the form, and the next screen started is the power prompt.
		assertTrue(add.isFinishing());
		screens.follow(add, NetworkConfigPowerActivity.class);
		// The serial is written to the cache under device_id exactly as typed.
		assertEquals("C1A0000003", CacheManager.getStringValue("device_id", ""));
	}

	@Test
	public void automaticAddSetsUpTheWifiOfTheSerialGiven() throws Exception {
		DeviceAddHMActivity add = screens.open(DeviceAddHMActivity.class);
		Screens.tap(add, R.id.device_add_auto);
		DeviceAddAutoActivity auto = screens.follow(add, DeviceAddAutoActivity.class);
		Screens.tap(auto, R.id.device_add_auto_next);
		// With an empty serial the automatic screen shows a toast and does not move on.
		Screens.waitForToast(auto.getString(R.string.message_device_add_hm_3));

		// Surrounding spaces are dropped: " C1A0000005 " is cached as "C1A0000005".
		Screens.type(auto, R.id.device_add_auto_sn, " C1A0000005 ");
		Screens.tap(auto, R.id.device_add_auto_next);
		assertTrue(auto.isFinishing());
		screens.follow(auto, NetworkConfigPowerActivity.class);
		assertEquals("C1A0000005", CacheManager.getStringValue("device_id", ""));
	}

	@Test
	public void addFormRebuiltByTheSystemKeepsItsSerial() throws Exception {
		// Needs a session, and isNetworkConf false, before the screen opens, because the screen
		// reads both when it starts.
		Screens.loggedIn();
		CacheManager.setBooleanValue("isNetworkConf", false);
		DeviceAddAutoActivity add = screens.open(DeviceAddAutoActivity.class);
		Screens.type(add, R.id.device_add_auto_sn, "C1A0000004");
		Screens.tap(add, R.id.device_add_auto_next);
		// As after a rotation: the system makes the form anew from its class name and arguments.
		Fragment form = add.getSupportFragmentManager().findFragmentById(android.R.id.content);
		// Fragment.instantiate uses the no-argument constructor plus the saved arguments, so the
		// serial survives only if the form keeps it in those arguments.
		Fragment rebuilt = Fragment.instantiate(add, DeviceAddFragment.class.getName(), form.getArguments());
		// commitNow applies the replace at once, so the views read next belong to the rebuilt
		// form.
		add.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, rebuilt).commitNow();

		assertEquals("C1A0000004", Screens.text(add, R.id.device_add_hm_sn));
		Screens.type(add, R.id.device_add_name_rename, "Gate");
		Screens.tap(add, R.id.device_add_hm_add);
		// Here the screen finishes asynchronously, so waitFor polls until it does.
		Screens.waitFor(add::isFinishing);
		screens.follow(add, NetworkConfigPowerActivity.class);
	}

	@Test
	public void successPageOfANewDeviceGoesBackToTheRefreshedList() {
		// Nothing logs in here, so a CacheManager is built on the application before the static
		// cache calls are used.
		new CacheManager(RuntimeEnvironment.getApplication());
		// With the flag true, the finish button only closes the page.
		CacheManager.setBooleanValue("isNetworkConf", true);
		NetworkConfigSuccessActivity done = screens.open(NetworkConfigSuccessActivity.class);
		Screens.tap(done, R.id.network_config_finish_button);
		assertTrue(done.isFinishing());

		// With the flag false, the page also broadcasts ACTION_DEVICE_ADD and starts MainActivity.
		CacheManager.setBooleanValue("isNetworkConf", false);
		done = screens.open(NetworkConfigSuccessActivity.class);
		Screens.tap(done, R.id.network_config_finish_button);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so anything sent during the first open does not
		// count.
		assertEquals("ACTION_DEVICE_ADD", sent.get(sent.size() - 1).getAction());
		assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}
}
