/*
 * Drives Wi-Fi setup of a camera on a phone whose shadowed ConnectivityManager and WifiManager
 * report it on a saved network named "home". The sound-wave path runs from the name screen to the
 * setting screen: a hidden network is saved and enabled, a WAV file is written and played, and
 * finishing restores the home network. Other tests build NetworkConfigSettingActivity directly,
 * with the Wi-Fi name and password as extras, to check pause and resume, an unwritable tone file,
 * and going back with Wi-Fi off. The QR path decodes the shown code and waits for the screen to
 * finish.
 */
package com.dramerio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;

import com.dramerio.cache.CacheManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wi-Fi setup of a camera from the phone's home Wi-Fi: its name and password, then the sound wave
 * and zero-link network the camera listens for, or a QR code the camera scans.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSetupTest {

	private final Screens screens = new Screens();
	/**
	 * The shadowed WifiManager, set in onHomeWifi and read by saved() and the assertions.
	 */
	private WifiManager wifi;

	public WifiSetupTest() throws Exception {
	}

	/** The phone is on the Wi-Fi "home", which it has saved. */
	@Before
	public void onHomeWifi() {
		Context app = RuntimeEnvironment.getApplication();
		// A connected Wi-Fi as the active network makes the screens treat the phone as on Wi-Fi.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The SSID without quotes is what the name screen shows.
		shadowOf(info).setSSID("home");
		shadowOf(wifi).setConnectionInfo(info);
		WifiConfiguration home = new WifiConfiguration();
		// WifiConfiguration keeps the SSID in double quotes, unlike WifiInfo; saved() adds them
		// back when it compares.
		home.SSID = "\"home\"";
		// Saving and enabling home gives the restore check a network id to compare against.
		wifi.enableNetwork(wifi.addNetwork(home), true);
		// The player can play any sound file.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Every data source reports a 2000 ms length and no preparation delay, so the tone
				// prepares and plays at once.
				return new ShadowMediaPlayer.MediaInfo(2000, 0);
			}
		});
	}

	@After
	public void close() {
		screens.close();
	}

	private NetworkConfigNameActivity nameScreen(String password) {
		NetworkConfigNameActivity name = screens.open(NetworkConfigNameActivity.class);
		// The name field is filled from the current SSID.
		assertEquals("home", Screens.text(name, R.id.person_network_config_name_value));
		Screens.type(name, R.id.person_network_config_password_value, password);
		return name;
	}

	private WifiConfiguration saved(String ssid) {
		// Linear search of the saved list; returns null when no entry has the quoted name.
		for (WifiConfiguration c : wifi.getConfiguredNetworks())
			if (c.SSID.equals("\"" + ssid + "\""))
				return c;
		return null;
	}

	@Test
	public void soundWaveSetupSendsTheWifiAndWaitsForTheCamera() throws Exception {
		NetworkConfigNameActivity name = nameScreen("pass1234");
		Screens.tap(name, R.id.person_network_config_button);
		// The name screen finishes once it hands over to the setting screen.
		assertTrue(name.isFinishing());
		NetworkConfigSettingActivity setting = screens.follow(name, NetworkConfigSettingActivity.class);

		// The camera hears the Wi-Fi as a hidden network's name and as a tone, while the screen spins.
		WifiConfiguration zeroLink = saved("home<>pass1234");
		assertTrue(zeroLink.hiddenSSID);
		// The hidden network must be the one enabled last.
		assertEquals(zeroLink.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
		// Reads the first four bytes of the written tone file, since a WAV file starts with RIFF.
		byte[] head = new byte[4];
		FileInputStream wav = new FileInputStream(new File(setting.getCacheDir(), "sbtemp.wav"));
		wav.read(head);
		wav.close();
		assertEquals("RIFF", new String(head, "US-ASCII"));
		assertTrue(setting.mediaPlayer.isPlaying());
		// An animation on the background image is the spinner.
		assertNotNull(setting.findViewById(R.id.network_config_image_bg).getAnimation());

		// Done: the phone goes back to its own Wi-Fi.
		Screens.tap(setting, R.id.network_config_next_button);
		assertTrue(setting.isFinishing());
		// Finishing removes the hidden network and enables home again.
		assertNull(saved("home<>pass1234"));
		assertEquals(saved("home").networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
	}

	@Test
	public void toneGoesOnWhereItWasAfterAPause() {
		Intent creds = new Intent().putExtra("wifiaccount", "home").putExtra("wifipassword", "pass1234");
		ActivityController<NetworkConfigSettingActivity> c = Robolectric.buildActivity(NetworkConfigSettingActivity.class, creds).setup();
		// 700 ms of looper time let the tone play long enough to have a position above zero.
		shadowOf(Looper.getMainLooper()).idleFor(700, TimeUnit.MILLISECONDS);
		// The position is taken before pausing, so resume can be checked against it.
		int at = c.get().mediaPlayer.getCurrentPosition();
		c.pause();
		assertFalse(c.get().mediaPlayer.isPlaying());
		c.resume();
		Screens.idle();
		assertTrue(c.get().mediaPlayer.isPlaying());
		assertTrue(at > 0);
		// Resuming goes on from the same position rather than restarting at 0.
		assertEquals(at, c.get().mediaPlayer.getCurrentPosition());
		c.pause().stop().destroy();
	}

	@Test
	public void aToneFileThatCannotBeWrittenIsSaidAndNotPlayed() {
		// A folder stands where the tone file goes.
		new File(RuntimeEnvironment.getApplication().getCacheDir(), "sbtemp.wav/x").mkdirs();
		Intent creds = new Intent().putExtra("wifiaccount", "home").putExtra("wifipassword", "pass1234");
		// With a directory at sbtemp.wav, writing the tone fails during setup, which must show
		// message_error_22 and leave the player stopped.
		ActivityController<NetworkConfigSettingActivity> c = Robolectric.buildActivity(NetworkConfigSettingActivity.class, creds).setup();
		assertTrue(ShadowToast.showedToast(c.get().getString(R.string.message_error_22)));
		assertFalse(c.get().mediaPlayer.isPlaying());
		c.pause().stop().destroy();
	}

	/** The Wi-Fi of a phone on an older Android, which has no saved-network list while it is off. */
	@Implements(WifiManager.class)
	public static class ShadowOlderWifiManager extends ShadowWifiManager {
		@Implementation
		protected List<WifiConfiguration> getConfiguredNetworks() {
			// Returns null in place of a list while Wi-Fi is disabled.
			return isWifiEnabled() ? super.getConfiguredNetworks() : null;
		}
	}

	@Test
	@Config(shadows = ShadowOlderWifiManager.class)
	public void backLeavesTheToneWithWifiSwitchedOff() {
		Intent creds = new Intent().putExtra("wifiaccount", "home").putExtra("wifipassword", "pass1234");
		ActivityController<NetworkConfigSettingActivity> c = Robolectric.buildActivity(NetworkConfigSettingActivity.class, creds).setup();
		// Wi-Fi is switched off after setup, so the back tap meets a null saved-network list and
		// must still finish the screen.
		wifi.setWifiEnabled(false);
		Screens.tap(c.get(), R.id.img_back);
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
	}

	@Test
	public void qrCodeCarriesTheWifiUntilTheCameraIsOnline() throws Exception {
		new CacheManager(RuntimeEnvironment.getApplication());
		CacheManager.setStringValue("device_id", "C1A0000001");
		// An empty password makes the QR text end right after P:.
		NetworkConfigNameActivity name = nameScreen("");
		Screens.tap(name, R.id.person_qrcode_button);
		final NetworkQrcodeConfig qr = screens.follow(name, NetworkQrcodeConfig.class);

		// The drawable must be a BitmapDrawable, or the cast fails.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.WIFIQRCodeImageView)).getDrawable()).getBitmap();
		// Pixels are copied in row order with a stride equal to the width, the layout
		// RGBLuminanceSource reads.
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// The decoded text holds S: with the SSID and P: with the password, separated by CRLF.
		assertEquals("S:home\r\nP:", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

		// With device_id cached, the QR screen finishes once it sees the camera online and has
		// started the success screen.
		Screens.waitFor(() -> qr.isFinishing());
		screens.follow(qr, NetworkConfigSuccessActivity.class);
	}
}
