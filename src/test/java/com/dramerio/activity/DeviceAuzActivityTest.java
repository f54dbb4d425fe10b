/*
 * Drives the sharing screen reached from a camera's settings: it slides SwitchViews by synthetic
 * touches, waits for the result toasts and checks the grant count views. One test then logs in a
 * second account and checks its shared list and rights. Another hands the screen's result back to
 * the settings page and reopens sharing. A third logs out from an EventBus subscriber while the
 * grant is handled. SwitchView reports its state only when it draws, hence the draw helper.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerio.entity.EnableGrantBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.xview.SwitchView;
import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JDeviceBasic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a camera: the grant switch and the rights a shared user gets. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuzActivityTest {

	/**
	 * A new Screens per test instance; close releases it after each test.
	 */
	private final Screens screens = new Screens();

	/**
	 * Declaring throws Exception lets the field initializer throw checked exceptions, which Java
	 * allows only when every constructor declares them.
	 */
	public DeviceAuzActivityTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** A frame of the switch on screen (Robolectric draws none by itself). */
	private static void draw(View v) {
		// Math.max keeps the bitmap height at least 1, since createBitmap rejects 0; the width is
		// used as laid out.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
	}

	/** The user slides the switch to one end and lets go; the next frame shows it there. */
	public static void slide(SwitchView v, boolean on) {
		// Drawing first gives the switch a frame before the touch arrives.
		draw(v);
		// A touch 1 px from the right edge asks for on, 1 px from the left for off.
		float x = on ? v.getWidth() - 1 : 1;
		// Down and up share the same time and point, so they form a tap rather than a drag.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1, 0));
		// The switch reports its new state on this later frame.
		draw(v);
	}

	/** Whether the switch shows on, as its next frame reports it (to this listener, not the screen's). */
	private static boolean shownOn(SwitchView v) {
		// A one-element array, because the lambda cannot assign a local variable.
		final boolean[] on = new boolean[1];
		v.setOnChanged((sv, state, user) -> on[0] = state);
		draw(v);
		// Stays false if the drawn frame reports no state.
		return on[0];
	}

	/** The session ends as soon as the grant is on; the grant stays on. */
	public static class LogoutOnGrant {
		/**
		 * Runs for each EnableGrantBean posted while this object is registered, ending the shared
		 * ClientModel session at once.
		 */
		public void onEvent(EnableGrantBean b) {
			ClientModel.getClientModel().Logout();
		}
	}

	@Test
	public void grantedCameraWithRightsShowsAsSharedToAnotherAccount() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.device_detail_is_share_layout);
		final DeviceAuzActivity auz = screens.follow(set, DeviceAuzActivity.class);
		// Before any grant, the count row is hidden.
		assertEquals(View.GONE, auz.findViewById(R.id.grant_num).getVisibility());

		slide((SwitchView) auz.findViewById(R.id.device_detail_is_share), true);
		Screens.waitForToast(auz.getString(R.string.message_device_grant_1));
		assertEquals(View.VISIBLE, auz.findViewById(R.id.grant_num).getVisibility());
		// The maximum shown is 5, joined to the unit text with no space between them.
		assertEquals("5" + auz.getString(R.string.authize_people), Screens.text(auz, R.id.auz_max_size));
		slide((SwitchView) auz.findViewById(R.id.talk_back_switch), true);
		Screens.waitForToast(auz.getString(R.string.opentalksuc));
		slide((SwitchView) auz.findViewById(R.id.camera_control_switch), true);
		// Both rights are switched on before the other account looks.
		Screens.waitForToast(auz.getString(R.string.opencloudsuc));

		// Another account adds the camera by its serial: it is in that account's shared tab, with both rights.
		Screens.loggedIn();
		// The same serial, already owned by the first account, can be added by this one.
		assertTrue(ClientModel.getClientModel().AddDevice("C1A0000001", "Neighbour"));
		final MainActivity other = screens.open(MainActivity.class);
		Screens.tap(other, R.id.btn_home_mysharedevice);
		ViewGroup shared = (ViewGroup) other.findViewById(R.id.sharedeviceList);
		// Exactly one tile, showing the owner's name "Porch", not the name "Neighbour" this
		// account gave.
		assertEquals(1, shared.getChildCount());
		assertEquals("Porch", ((TextView) shared.getChildAt(0).findViewById(R.id.list_device_title)).getText().toString());
		JDeviceBasic d = ClientModel.getClientModel().getShareDeviceList().get(0);
		// Both rights switched on above read back as 1 for the account the camera is shared with.
		assertEquals(1, d.getSharedIntercomSwitch());
		assertEquals(1, d.getSharedPantiltSwitch());
	}

	@Test
	public void grantMadeShowsOnWhenSharingIsOpenedAgain() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.device_detail_is_share_layout);
		DeviceAuzActivity auz = screens.follow(set, DeviceAuzActivity.class);
		// Keeps the intent the settings page used to open sharing, so the result can be handed
		// back with receiveResult.
		Intent asked = shadowOf(set).peekNextStartedActivityForResult().intent;
		slide((SwitchView) auz.findViewById(R.id.device_detail_is_share), true);
		Screens.waitForToast(auz.getString(R.string.message_device_grant_1));
		// Back closes the sharing screen and sets the result the settings page reads.
		Screens.tap(auz, R.id.imgback);
		// Delivers the sharing screen's result code and intent to the settings page, as a return
		// from that screen would.
		shadowOf(set).receiveResult(asked, shadowOf(auz).getResultCode(), shadowOf(auz).getResultIntent());

		Screens.tap(set, R.id.device_detail_is_share_layout);
		auz = screens.follow(set, DeviceAuzActivity.class);
		assertEquals(View.VISIBLE, auz.findViewById(R.id.grant_num).getVisibility());
		// The grant is on but no one uses it yet, so the count reads 0.
		assertEquals("0" + auz.getString(R.string.authize_people), Screens.text(auz, R.id.auz_size));
	}

	@Test
	public void onlyBackClosesTheSharingScreen() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.device_detail_is_share_layout);
		DeviceAuzActivity auz = screens.follow(set, DeviceAuzActivity.class);
		// Volume up is ignored and the screen stays open.
		auz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(auz.isFinishing());
		auz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(auz.isFinishing());
	}

	@Test
	public void grantMadeStaysShownWhenTheDetailsThenFail() throws Exception {
		DeviceSettingActivity set = DeviceSettingActivityTest.openSettings(screens, "C1A0000001");
		Screens.tap(set, R.id.device_detail_is_share_layout);
		DeviceAuzActivity auz = screens.follow(set, DeviceAuzActivity.class);
		SwitchView grant = (SwitchView) auz.findViewById(R.id.device_detail_is_share);
		LogoutOnGrant logout = new LogoutOnGrant();
		// Registered only for the slide and unregistered in finally, because the default EventBus
		// outlives this test and would keep logging out.
		EventBus.getDefault().register(logout);
		try {
			slide(grant, true);
			// The session ended by the subscriber makes the later request fail with this toast,
			// which is awaited in place of the grant one.
			Screens.waitForToast("Please log in first");
		} finally {
			EventBus.getDefault().unregister(logout);
		}
		// Despite the failure, the switch still reports on.
		assertTrue(shownOn(grant));
	}
}
