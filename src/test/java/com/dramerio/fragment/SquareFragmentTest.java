/*
 * A Robolectric test of the square tab. It logs in, switches to the tab and waits until the grid
 * of public cameras fills. It then collects each tile's name and online state into a sorted set
 * and compares that with the expected pair. Finally it clicks the first tile and follows it into
 * the square player, which must show the same name and start reporting a download speed.
 */
package com.dramerio.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerio.activity.MainActivity;
import com.dramerio.activity.Screens;
import com.dramerio.activity.SquareVideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;

/** The video square tab: the platform's public cameras of the app's group. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own Screens, which is
	 * closed in close.
	 */
	private final Screens screens = new Screens();

	public SquareFragmentTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	@Test
	public void squareListsThePublicCamerasAndOpensOne() throws Exception {
		Screens.loggedIn();
		MainActivity main = screens.open(MainActivity.class);
		Screens.tap(main, R.id.radioSquare);
		final ViewGroup grid = (ViewGroup) main.findViewById(R.id.content_view);
		// The grid fills asynchronously after the tab appears, so the test polls until at least
		// one tile exists.
		Screens.waitFor(() -> grid.getChildCount() > 0);

		// A TreeSet sorts its entries, so the order of the tiles does not matter and toString
		// gives the form "[a, b]".
		Set<String> shown = new TreeSet<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View tile = grid.getChildAt(i);
			// Each entry is the tile's name plus " online" or " offline", taken from whether
			// square_online is visible.
			shown.add(((TextView) tile.findViewById(R.id.devicename)).getText()
					+ (tile.findViewById(R.id.square_online).getVisibility() == View.VISIBLE ? " online" : " offline"));
		}
		assertEquals("[IPC-P1 online, NVR-8 online]", shown.toString());

		View first = grid.getChildAt(0);
		((android.widget.GridView) grid).performItemClick(first, 0, 0);
		final SquareVideoPlayerActivity player = screens.follow(main, SquareVideoPlayerActivity.class);
		// The player's title must match the name on the tile that was clicked.
		assertEquals(((TextView) first.findViewById(R.id.devicename)).getText(), Screens.text(player, R.id.device_player_title));
		// The picture plays once the loading image is gone and the speed text has a KB/s reading.
		Screens.waitFor(() -> player.findViewById(R.id.imgLoading).getVisibility() == View.GONE
				&& Screens.text(player, R.id.tvDownSpeed).endsWith("KB/s"));
	}
}
