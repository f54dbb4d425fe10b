/*
 * Robolectric tests of the live view of an own camera. Each test logs in, adds a camera by serial,
 * opens the main screen and clicks the first tile through play, which waits until the picture
 * plays. The tests then drive the player's controls: snapshot, record, push-to-talk, resolution,
 * pause, sound, swipe and pinch, presets, share, time bar and calendar. They check the results
 * through view state, toasts, event bus readings and the files saved under Utils' paths. main is
 * set by play and reused by tapTile to open the same tile again. down and at form a private event
 * clock for touch, so gestures carry consistent times.
 */
package com.dramerio.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dramerio.activity.MainActivity;
import com.dramerio.activity.Screens;
import com.dramerio.activity.VideoPlayerActivity;
import com.dramerio.common.Utils;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.xview.timebar.TimeAxis;
import com.dramerio.eventbus.EventBus;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.tallanor.client.model.ClientModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.lang.reflect.Field;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live view of an own camera, opened from its tile, and its controls. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControlsTest {

	private final Screens screens = new Screens();

	public VideoPlayerControlsTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** Adds the camera, taps its tile and waits until the live picture plays. */
	private VideoPlayerActivity play(String sn) throws Exception {
		Screens.loggedIn();
		// The tile grid reads the account's cameras, so the camera must be added before the main
		// screen opens.
		assertTrue(ClientModel.getClientModel().AddDevice(sn, "Porch"));
		main = screens.open(MainActivity.class);
		return tapTile();
	}

	private MainActivity main;

	/**
	 * Clicks the first tile of main's device grid, so play must have set main before this runs.
	 */
	private VideoPlayerActivity tapTile() throws Exception {
		GridView grid = (GridView) main.findViewById(R.id.deviceList);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final VideoPlayerActivity player = screens.follow(main, VideoPlayerActivity.class);
		Screens.waitFor(() -> player.findViewById(R.id.imgLoading).getVisibility() == View.GONE
				&& Screens.text(player, R.id.tvDownSpeed).endsWith("KB/s"));
		return player;
	}

	/**
	 * Returns the most recently modified file in dir. With >=, a tie goes to the file listed
	 * later. A missing or empty directory gives null.
	 */
	private static File newest(String dir) {
		File last = null;
		File[] files = new File(dir).listFiles();
		for (File f : files == null ? new File[0] : files)
			if (last == null || f.lastModified() >= last.lastModified())
				last = f;
		return last;
	}

	@Test
	public void snapshotSavesThePictureAndSaysSo() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		Screens.tap(player, R.id.btnCaptureScreen);
		Screens.waitForToast(player.getString(R.string.capture_success));
		File shot = newest(Utils.getCaptureVideoPath());
		assertTrue(shot.getName(), shot.getName().startsWith("Porch") && shot.length() > 0);
		// Saved snapshots are 320 pixels wide.
		assertEquals(320, BitmapFactory.decodeFile(shot.getPath()).getWidth());
	}

	@Test
	public void recordButtonStartsAndStopsAClip() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		Screens.tap(player, R.id.btnStartRecord);
		// The record time row appears as soon as recording starts.
		assertEquals(View.VISIBLE, player.findViewById(R.id.layRecordTime).getVisibility());
		// The counter reaches "2S" after two seconds of recording.
		Screens.waitFor(() -> "2S".equals(Screens.text(player, R.id.tvRecordTime)));
		Screens.tap(player, R.id.btnStartRecord);
		Screens.waitForToast(player.getString(R.string.record_video_finish));
		// The second tap stops recording and hides the time row again.
		assertEquals(View.GONE, player.findViewById(R.id.layRecordTime).getVisibility());
		File clip = newest(Utils.getVideoSavePath());
		// Clips are named with the serial last, as "_C1A0000001.mp4".
		assertTrue(clip.getName(), clip.getName().endsWith("_C1A0000001.mp4") && clip.length() > 0);
		// Started again at once, the new clip counts one a second: the ticks of the last end with it.
		Screens.tap(player, R.id.btnStartRecord);
		// 1.5 s lies between one and two ticks, so the text shows "2S" only if a single timer is
		// counting.
		Thread.sleep(1500);
		Screens.idle();
		assertEquals("2S", Screens.text(player, R.id.tvRecordTime));
		Screens.tap(player, R.id.btnStartRecord);
		// Stopping at once hides the time row without waiting for the toast.
		assertEquals(View.GONE, player.findViewById(R.id.layRecordTime).getVisibility());
		// Pausing afterwards has no recording to stop.
		ShadowToast.reset();
		((CheckBox) player.findViewById(R.id.cbPlayState)).setChecked(false);
		// Runs the pause so any "record finished" toast it would show is posted before the check.
		Screens.idle();
		assertFalse(ShadowToast.showedToast(player.getString(R.string.record_video_finish)));
	}

	/** The talk bar does not shrink any more: its timer has stopped. */
	private static void talkBarStill(View bar) throws Exception {
		// The first short sleep and idle let pending timer work run. The margin is then sampled
		// twice, 700 ms apart, and must be unchanged.
		Thread.sleep(50);
		Screens.idle();
		int margin = ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).leftMargin;
		Thread.sleep(700);
		Screens.idle();
		assertEquals(margin, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).leftMargin);
	}

	private static void talk(View button, int... actions) {
		// Every event gets the same down time and event time t, at (10, 10) with no meta state, so
		// the actions arrive as one burst.
		long t = SystemClock.uptimeMillis();
		for (int action : actions)
			button.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	@Test
	public void talkTimerEndsWithThePress() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		View button = player.findViewById(R.id.btnTalk), bar = player.findViewById(R.id.progressVoice);
		// A press the system cancels.
		talk(button, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL);
		talkBarStill(bar);
		// A second press before the first is let go, then let go.
		talk(button, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
		talkBarStill(bar);
		// A press the screen closes on.
		talk(button, MotionEvent.ACTION_DOWN);
		// Closing the screens while the button is still pressed must stop the timer too.
		screens.close();
		talkBarStill(bar);
	}

	@Test
	public void pickingTheLowerResolutionReplaysAtItsRate() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		// HD is the resolution picked when the player opens.
		assertEquals("HD", Screens.text(player, R.id.tvSelectPIX));
		Screens.tap(player, R.id.tvSelectPIX);
		// The resolution choices open in a PopupWindow, which Robolectric records on the
		// application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rates = (ListView) popup.getContentView().findViewById(R.id.resolution_list);
		// Row 1 of the list is SD, as the next assertion shows.
		rates.performItemClick(rates.getChildAt(1), 1, 1);
		assertEquals("SD", Screens.text(player, R.id.tvSelectPIX));
		// SD streams at 256 kbit/s.
		Screens.waitFor(() -> "32KB/s".equals(Screens.text(player, R.id.tvDownSpeed)));
	}

	/** Counts the speed readings the platform sends (one a second while the picture flows). */
	public static class Speeds {
		/**
		 * volatile makes the count written by the event handler visible to the test's reads after
		 * its sleeps.
		 */
		volatile int count;

		/**
		 * Found by EventBus through its onEventMainThread name. Only beans without isReceKeyFrame
		 * count, and those are the speed readings.
		 */
		public void onEventMainThread(PlayVideoCallbackBean bean) {
			if (!bean.isReceKeyFrame)
				count++;
		}
	}

	@Test
	public void pauseFreezesThePictureAndPlayResumesIt() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		final Speeds speeds = new Speeds();
		EventBus.getDefault().register(speeds);
		try {
			((CheckBox) player.findViewById(R.id.cbPlayState)).setChecked(false);
			// 300 ms lets the pause take effect before the count is reset, so readings already in
			// flight are not counted.
			Thread.sleep(300);
			Screens.idle();
			speeds.count = 0;
			// At one reading a second, a 1.5 s window would catch at least one reading if the
			// picture still flowed.
			Thread.sleep(1500);
			Screens.idle();
			assertEquals(0, speeds.count);
			((CheckBox) player.findViewById(R.id.cbPlayState)).setChecked(true);
			Screens.waitFor(() -> speeds.count > 0);
		} finally {
			// Unregistering in finally keeps the counter off the default bus for later tests, even
			// when an assertion fails.
			EventBus.getDefault().unregister(speeds);
		}
	}

	@Test
	public void soundButtonTurnsSoundOnAndOff() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		ImageView voice = (ImageView) player.findViewById(R.id.imgPlayVoice);
		Screens.tap(player, R.id.imgPlayVoice);
		// getCreatedFromResId shows which mipmap the icon was made from, and so whether sound is
		// on.
		assertEquals(R.mipmap.icon_voice_open, shadowOf(voice.getDrawable()).getCreatedFromResId());
		Screens.tap(player, R.id.imgPlayVoice);
		assertEquals(R.mipmap.icon_voice_close, shadowOf(voice.getDrawable()).getCreatedFromResId());
		Thread.sleep(300);
		Screens.idle();
		// Turning the sound on and off must not bring up the play-failure layer.
		assertEquals(View.GONE, player.findViewById(R.id.relPlayInitFail).getVisibility());
	}

	/** Taps the snapshot button and returns the picture saved. */
	private static Bitmap snapshot(VideoPlayerActivity player) throws Exception {
		// Clearing old toasts makes waitForToast wait for this capture's toast, not an earlier
		// one.
		ShadowToast.reset();
		Screens.tap(player, R.id.btnCaptureScreen);
		Screens.waitForToast(player.getString(R.string.capture_success));
		return BitmapFactory.decodeFile(newest(Utils.getCaptureVideoPath()).getPath());
	}

	/**
	 * at starts at 0 and advances 20 ms for each touch. down keeps the time of the gesture's
	 * ACTION_DOWN, which every event of that gesture must carry.
	 */
	private long down, at;

	/** One finger (x1 < 0) or two on the view, 20 ms after the last touch. */
	private void touch(View v, int action, float x0, float y0, float x1, float y1) {
		// For example, the first DOWN of a test gives at = 20 and down = 20, and each following
		// move is 20 ms later.
		at += 20;
		if (action == MotionEvent.ACTION_DOWN)
			down = at;
		long t = at;
		// Pointer 0 keeps id 0 and pointer 1 gets id 1. When n is 1, only the first pointer's
		// entries are used.
		MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		c[0].x = x0;
		c[0].y = y0;
		c[1].x = x1;
		c[1].y = y1;
		int n = x1 < 0 ? 1 : 2;
		// Precision 1 on both axes, with no meta, button, device, edge, source or flag values.
		v.dispatchTouchEvent(MotionEvent.obtain(down, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** 1 where the top row changes colour bar (beyond the JPEG noise) at x. */
	private static int edge(Bitmap b, int x) {
		// Adds up the absolute differences of the three low bytes (blue, green, red) of two
		// neighbouring pixels on the top row. For example, white next to black differs by 255 in
		// each byte, 765 in all, which counts as an edge.
		int p = b.getPixel(x - 1, 0), q = b.getPixel(x, 0), d = 0;
		for (int shift = 0; shift < 24; shift += 8)
			d += Math.abs((p >> shift & 255) - (q >> shift & 255));
		return d > 150 ? 1 : 0;
	}

	@Test
	public void swipeTurnsTheCameraAndPinchZoomsIt() throws Exception {
		final VideoPlayerActivity player = play("C1A0000002");
		View surface = player.findViewById(R.id.surfacePlayVideo);
		Bitmap before = snapshot(player);
		// A fast swipe of 200 px to the right.
		touch(surface, MotionEvent.ACTION_DOWN, 50, 100, -1, -1);
		for (int i = 1; i <= 4; i++)
			touch(surface, MotionEvent.ACTION_MOVE, 50 + 50 * i, 100, -1, -1);
		touch(surface, MotionEvent.ACTION_UP, 250, 100, -1, -1);
		// Gives the camera time to turn before the next snapshot.
		Thread.sleep(1500);
		Bitmap turned = snapshot(player);
		// A turned camera shows a different picture at the top-left pixel.
		assertNotEquals(before.getPixel(0, 0), turned.getPixel(0, 0));

		// Two fingers spread apart.
		touch(surface, MotionEvent.ACTION_DOWN, 100, 100, -1, -1);
		// The pointer index 1 is shifted into the action bits, so this is the second finger going
		// down at x 140.
		touch(surface, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100);
		// The fingers move 20 px further apart on each step. After five steps they are at 0 and
		// 240, so the gap has grown from 40 to 240 px.
		for (int i = 1; i <= 5; i++)
			touch(surface, MotionEvent.ACTION_MOVE, 100 - 20 * i, 100, 140 + 20 * i, 100);
		touch(surface, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 240, 100);
		touch(surface, MotionEvent.ACTION_UP, 0, 100, -1, -1);
		Thread.sleep(500);
		Bitmap zoomed = snapshot(player);
		int edges = 0, edgesZoomed = 0;
		// Counts the colour-bar edges along the 320-pixel top row. Zooming changes how many bar
		// boundaries fit, so the counts differ.
		for (int x = 1; x < 320; x++) {
			edges += edge(turned, x);
			edgesZoomed += edge(zoomed, x);
		}
		assertNotEquals(edges, edgesZoomed);
	}

	@Test
	public void presetStripListsTheSlotsAndSetsOne() throws Exception {
		final VideoPlayerActivity first = play("C1A0000001");
		Screens.tap(first, R.id.layAddPosition);
		final GridView slots = (GridView) first.findViewById(R.id.gridPosition);
		// The strip holds 8 slots, and its progress layer hides once their state has loaded.
		Screens.waitFor(() -> slots.getChildCount() == 8
				&& first.findViewById(R.id.layAddPositionProgress).getVisibility() == View.GONE);
		slots.getChildAt(2).findViewById(R.id.imgAddPosition).performClick();
		Screens.waitFor(() -> slots.getChildAt(2).findViewById(R.id.imgShowLocation).getVisibility() == View.VISIBLE);
		// The preset's picture is named by serial plus slot index: "C1A0000001" and 2 give
		// "C1A00000012.jpg".
		assertTrue(new File(Utils.getCaptureVideoPathV2(), "C1A00000012.jpg").length() > 0);

		// The camera keeps the preset: the strip shows it when the live view opens again.
		Screens.tap(first, R.id.imgBack);
		// Back finishes the live view, which leaves main in front to open the tile again.
		assertTrue(first.isFinishing());
		VideoPlayerActivity player = tapTile();
		Screens.tap(player, R.id.layAddPosition);
		final GridView again = (GridView) player.findViewById(R.id.gridPosition);
		Screens.waitFor(() -> again.getChildCount() == 8
				&& again.getChildAt(2).findViewById(R.id.imgShowLocation).getVisibility() == View.VISIBLE);
		// Slot 1 still offers the add button, since only slot 2 was set.
		assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.imgAddPosition).getVisibility());
	}

	@Test
	public void shareHandsTheLiveLinkToTheSharePanel() throws Exception {
		VideoPlayerActivity player = play("C1A0000001");
		final UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
		// shareContent is private, so reflection clears it. That way the wait below only ends once
		// the share tap has set new content.
		final Field content = UMSocialService.class.getDeclaredField("shareContent");
		content.setAccessible(true);
		content.set(share, null);
		Screens.tap(player, R.id.imgDeviceShare);
		Screens.waitFor(() -> content.get(share) != null);
		// The failure message is the content itself, so a wrong link shows up in the report.
		assertTrue((String) content.get(share), ((String) content.get(share)).startsWith("https://share.example.com/live/"));
	}

	@Test
	public void timeBarShowsTodaysRecordingsAndSeeksIntoThem() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		// The time bar is ready once the playback-time row shows and the progress layer is gone.
		Screens.waitFor(() -> player.findViewById(R.id.layBackPlayTime).getVisibility() == View.VISIBLE
				&& player.findViewById(R.id.layProgress).getVisibility() == View.GONE);
		// A drag back along the bar to the middle of today's recording plays it from there.
		final View bar = player.findViewById(R.id.scroll);
		Calendar now = Calendar.getInstance();
		// The screen draws the axis (which sets its scale).
		TimeAxis axis = (TimeAxis) player.findViewById(R.id.timeAxis);
		// Drawn into an offscreen bitmap of the axis's own size, so the scale is the one the
		// screen uses.
		axis.draw(new Canvas(Bitmap.createBitmap(axis.getWidth(), axis.getHeight(), Bitmap.Config.ARGB_8888)));
		float spacing = axis.getSpacing();
		// Half of the minutes since midnight is the middle of today's recording so far. For
		// example, at 14:40 that is 880 / 2 = 440 minutes.
		int minutes = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 2;
		// spacing is taken as pixels per hour, so 440 minutes at 60 px an hour is 440 px. The
		// current scroll offset is subtracted, and the drag runs back by that distance.
		int back = -(int) Math.ceil(minutes * spacing / 60) - bar.getScrollX();
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
		for (int i = 1; i <= 10; i++)
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 300 + back * i / 10f, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 300 + back, 10, 0));
		// The play-state checkbox turns invisible once playback of a recording starts.
		Screens.waitFor(() -> player.findViewById(R.id.cbPlayState).getVisibility() == View.INVISIBLE);
		Screens.waitFor(() -> player.findViewById(R.id.imgLoading).getVisibility() == View.GONE);
		// The picked time shows: earlier today (the touch slop shortens the finger's way a little).
		String[] shown = Screens.text(player, R.id.tvPlayBackTime).split(":");
		// tvPlayBackTime starts with "HH:MM", which is turned into minutes since midnight.
		int picked = Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
		// The upper bound is the target itself, because the touch slop makes the real drag a
		// little shorter.
		assertTrue(shown[0] + ":" + shown[1], picked > 0 && picked <= minutes);
	}

	@Test
	public void calendarPicksTheDayWhoseRecordingsTheBarShows() throws Exception {
		final VideoPlayerActivity player = play("C1A0000001");
		// The calendar is only opened once the bar has finished loading.
		Screens.waitFor(() -> player.findViewById(R.id.layProgress).getVisibility() == View.GONE);
		Screens.tap(player, R.id.tvCalendar);
		View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.calSelectTimeView);
		// 700 × 700 px gives seven columns of 100 px. The rows are also 100 px, as the existing
		// comment says.
		calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		calendar.layout(0, 0, 700, 700);
		// Yesterday (today on the first of the month): 100 px cells under a row of weekday names.
		Calendar day = Calendar.getInstance();
		if (day.get(Calendar.DAY_OF_MONTH) > 1)
			day.add(Calendar.DAY_OF_MONTH, -1);
		Calendar first = (Calendar) day.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// The cell is the first day's offset from the week's first day plus the day of the month
		// minus 1. For example, a month starting on Wednesday in a week starting on Sunday gives
		// (4 - 1 + 7) % 7 = 3, so day 10 is cell 12.
		int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
		// Cell 12 lands at x = 5 * 100 + 50 = 550 and y = (1 + 1) * 100 + 50 = 250. The extra row
		// skips the weekday names.
		float x = cell % 7 * 100 + 50, y = (cell / 7 + 1) * 100 + 50;
		long t = SystemClock.uptimeMillis();
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		Screens.idle();
		// The label is year-month-day without zero padding, and the month gets +1 because Calendar
		// counts months from 0.
		assertEquals(day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH),
				Screens.text(player, R.id.tvCalendar));
		// Picking a day reloads the bar with that day's recordings.
		Screens.waitFor(() -> player.findViewById(R.id.layBackPlayTime).getVisibility() == View.VISIBLE
				&& player.findViewById(R.id.layProgress).getVisibility() == View.GONE);
	}
}
