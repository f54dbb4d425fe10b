/*
 * Drives an AbHorizontalScrollView holding a 2000 px child in a 480 px viewport. Its listener must
 * hear nothing for code scrolls and plain taps, while a finger drag reports TOUCH_SCROLL first and
 * ends with IDLE at the final scroll position.
 */
package com.dramerio.xview.timebar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbHorizontalScrollViewTest {

	private static void touch(View view, int action, float x, long t) {
		// Every event shares down time 0 and a fixed y of 50; only the event time t varies, and
		// that sets how fast the drag moves.
		view.dispatchTouchEvent(MotionEvent.obtain(0, t, action, x, 50, 0));
	}

	@Test
	public void onlyUserScrollsAreReportedAndEndIdle() {
		AbHorizontalScrollView view = new AbHorizontalScrollView(RuntimeEnvironment.getApplication());
		// The scroll view lets its child choose its own width, so the child sets a minimum.
		View axis = new View(RuntimeEnvironment.getApplication());
		axis.setMinimumWidth(2000);
		// Content 2000 px wide in a 480 px view leaves scroll positions from 0 to 1520.
		view.addView(axis, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100));
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 100);
		// A main-looper handler, so whatever the view posts runs when the test advances the main
		// looper with idleFor.
		view.setHandler(new Handler(Looper.getMainLooper()));
		final List<String> reports = new ArrayList<String>();
		view.setOnScrollStateChangedListener(new AbHorizontalScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(AbHorizontalScrollView.ScrollType type, int l) {
				reports.add(type + "@" + l);
			}
		});

		// Code scrolls (the time bar following playback) and a plain tap report nothing.
		view.scrollTo(300, 0);
		touch(view, MotionEvent.ACTION_DOWN, 200, 0);
		touch(view, MotionEvent.ACTION_UP, 200, 50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, reports.size());

		// Down at x 400 at time 1000, then four moves of 50 px left, one every 100 ms; the finger
		// lifts at x 200 at time 1500.
		touch(view, MotionEvent.ACTION_DOWN, 400, 1000);
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, 400 - 50 * i, 1000 + 100 * i);
		}
		touch(view, MotionEvent.ACTION_UP, 200, 1500);
		// A second of main-looper time lets the motion after the lift come to rest before the last
		// report is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String last = reports.get(reports.size() - 1);
		assertEquals("IDLE@" + view.getScrollX(), last);
		assertEquals("TOUCH_SCROLL", reports.get(0).split("@")[0]);
	}
}
