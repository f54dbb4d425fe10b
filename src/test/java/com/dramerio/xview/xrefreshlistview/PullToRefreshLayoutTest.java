/*
 * Pulls two refresh layouts that wrap a PullableGridView, using finger gestures, and checks when
 * onRefresh and onLoadMore fire. After the main looper runs the animations and the layout is
 * redone, it checks where the grid's top sits: 0 when closed, above 0 with the header open, below
 * 0 with the footer open.
 */
package com.dramerio.xview.xrefreshlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Counters the listeners bump; JUnit makes a new instance for each test, so every test starts
	 * both at 0.
	 */
	private int refreshes, loads;

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/**
	 * Ten equal steps 16 ms apart, then a lift at 200 ms; drag(view, 0, 100) moves through y 10,
	 * 20, ... up to 100.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Lets the header animate, then lays out again; returns the content's top. */
	private static int settle(View layout, View content) {
		// Three seconds of main-looper time let a header or footer animation finish; the layout
		// pass then puts the grid in its settled place before getTop is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		layout(layout);
		return content.getTop();
	}

	private PullableGridView grid() {
		PullableGridView grid = new PullableGridView(context);
		// An empty adapter, so the grid has no rows.
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1));
		return grid;
	}

	@Test
	public void pullPastHeaderRefreshesUntilFinished() {
		final PullToRefreshLayout layout = new PullToRefreshLayout(context);
		PullableGridView grid = grid();
		layout.addView(grid);
		layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout l) {
				refreshes++;
			}

			@Override
			public void onLoadMore(PullToRefreshLayout l) {
				loads++;
			}
		});
		layout(layout);

		// 100 px of finger is 50 px of pull: short of the 60 px header, so it springs back.
		drag(layout, 0, 100);
		assertEquals(0, refreshes);
		assertEquals(0, settle(layout, grid));

		// A 400 px drag, four times the one that fell short, goes well past the header.
		drag(layout, 0, 400);
		assertEquals(1, refreshes);
		assertTrue("header stays open while refreshing", settle(layout, grid) > 0);

		// Plain layout: pulling up does nothing.
		layout.refreshFinish(0);
		assertEquals(0, settle(layout, grid));
		drag(layout, 400, 0);
		assertEquals(0, settle(layout, grid));
		assertEquals(0, loads);
	}

	@Test
	public void pullUpLoadsMoreAndLoadmoreFinishCloses() {
		PullToRefreshCanPullUpLayout layout = new PullToRefreshCanPullUpLayout(context);
		PullableGridView grid = grid();
		layout.addView(grid);
		layout.setOnRefreshListener(new PullToRefreshCanPullUpLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshCanPullUpLayout l) {
				refreshes++;
			}

			@Override
			public void onLoadMore(PullToRefreshCanPullUpLayout l) {
				loads++;
				// Finishing inside the callback starts the footer's result display at once.
				l.loadmoreFinish(0);
			}
		});
		layout(layout);

		// From y 400 up to 0: a pull-up on this layout.
		drag(layout, 400, 0);
		assertEquals(1, loads);
		assertTrue("footer shows the result first", settle0(layout, grid) < 0);
		// After the full settle the footer has closed again.
		assertEquals(0, settle(layout, grid));

		// This layout still refreshes on a pull-down.
		drag(layout, 0, 400);
		assertEquals(1, refreshes);
	}

	/** Lays out after the footer opened but before the result delay ends. */
	private static int settle0(View layout, View content) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		layout(layout);
		return content.getTop();
	}
}
