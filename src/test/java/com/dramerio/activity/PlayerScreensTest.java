/*
 * Walks from the device grids on the main screen into NVR screens. One test uses the channel grid
 * of an owned NVR, with one channel playing and one shown offline. The other uses the four-channel
 * preview of an NVR shared from another account. Devices are added on the platform through
 * ClientModel before MainActivity opens, so its list loads them.
 */
package com.dramerio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The NVR channel grid and the four-channel preview. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

	private final Screens screens = new Screens();

	public PlayerScreensTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/**
	 * performItemClick takes the child view, so position must be one the grid has already laid
	 * out; the looper then runs so the started activity is queued.
	 */
	private static void tapItem(GridView grid, int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
		Screens.idle();
	}

	@Test
	public void nvrGridPlaysAnOnlineChannelAndMarksAnOfflineOne() throws Exception {
		Screens.loggedIn();
		assertTrue(ClientModel.getClientModel().AddDevice("N4A0000001", "Yard"));
		MainActivity main = screens.open(MainActivity.class);
		tapItem((GridView) main.findViewById(R.id.deviceList), 0);
		NvrDeviceActivity nvr = screens.follow(main, NvrDeviceActivity.class);
		GridView channels = (GridView) nvr.findViewById(R.id.device_list);
		// Four channels are laid out for this NVR.
		assertEquals(4, channels.getChildCount());

		tapItem(channels, 1);
		final VideoPlayerActivity player = screens.follow(nvr, VideoPlayerActivity.class);
		Screens.waitFor(() -> player.findViewById(R.id.imgLoading).getVisibility() == View.GONE
				&& Screens.text(player, R.id.tvDownSpeed).endsWith("KB/s"));
		// The title is the device name with the channel number counted from 1: tapping position 1
		// gives "Yard-2".
		assertEquals("Yard-2", Screens.text(player, R.id.tvDeviceTitle));
		Screens.tap(player, R.id.imgBack);

		// Channel 3 of the mask 1101 is offline.
		tapItem(channels, 2);
		VideoPlayerActivity offline = screens.follow(nvr, VideoPlayerActivity.class);
		assertEquals(View.VISIBLE, offline.findViewById(R.id.relDeviceOffLine).getVisibility());
		// An offline channel shows the plain device name, with no channel suffix.
		assertEquals("Yard", Screens.text(offline, R.id.tvDeviceTitle));
	}

	@Test
	public void sharedNvrPreviewPlaysFourChannelsAPage() throws Exception {
		String owner = Screens.loggedIn();
		ClientModel cm = ClientModel.getClientModel();
		assertTrue(cm.AddDevice("N8A0000001", "Shop"));
		// The owner selects the first device and enables a grant on it before another account adds
		// the same NVR.
		assertTrue(cm.QueryDeviceList() && cm.SetCurDevice(0, 0) && cm.EnableGrant(1));
		// A second loggedIn() switches the session and cache to a new account, which then adds the
		// NVR with an empty name.
		Screens.loggedIn();
		assertTrue(cm.AddDevice("N8A0000001", ""));

		MainActivity main = screens.open(MainActivity.class);
		Screens.tap(main, R.id.btn_home_mysharedevice);
		tapItem((GridView) main.findViewById(R.id.sharedeviceList), 0);
		final NvrFourChannelRealtimePreviewActivity preview = screens.follow(main, NvrFourChannelRealtimePreviewActivity.class);
		// The list hands on what the preview passes to the player and the settings.
		assertTrue(preview.getIntent().getBooleanExtra("issharedevice", false));
		// These extras come from the shared device list.
		assertEquals(8, preview.getIntent().getIntExtra("channelnum", 0));
		assertEquals("V3.0.2.0", preview.getIntent().getStringExtra("versionname"));
		ViewPager pages = (ViewPager) preview.findViewById(R.id.viewpager);
		// Eight channels at four a page give two pages.
		assertEquals(2, pages.getAdapter().getCount());
		final int[] bars = {R.id.proBar1, R.id.proBar2, R.id.proBar3, R.id.proBar4};
		// Every progress bar on the visible page must be gone, meaning all four channels started.
		Screens.waitFor(() -> {
			for (int bar : bars)
				if (preview.findViewById(bar).getVisibility() != View.GONE)
					return false;
			return true;
		});
	}
}
