package com.dramerio.fragment;

import android.view.View;
import android.widget.GridView;

import com.dramerio.activity.MainActivity;
import com.dramerio.activity.Screens;
import com.dramerio.activity.VideoPlayerActivity;
import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live view of a camera, opened by tapping its tile. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentTest {

	private final Screens screens = new Screens();

	public VideoPlayerFragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void tileOpensLiveViewThatPlaysOnTheKeyFrame() throws Exception {
		Screens.loggedIn();
		assertTrue(ClientModel.getClientModel().AddDevice("C1A0000001", "Porch"));
		MainActivity main = screens.open(MainActivity.class);
		GridView grid = (GridView) main.findViewById(R.id.deviceList);
		grid.performItemClick(grid.getChildAt(0), 0, 0);

		final VideoPlayerActivity player = screens.follow(main, VideoPlayerActivity.class);
		// The platform streams the camera's HD rate (1024 kbit/s); the player shows it once a second.
		Screens.waitFor(() -> "128KB/s".equals(Screens.text(player, R.id.tvDownSpeed)));
		assertEquals(View.GONE, player.findViewById(R.id.imgLoading).getVisibility());
		assertTrue(player.findViewById(R.id.imgDeviceSet).isEnabled());
	}
}
