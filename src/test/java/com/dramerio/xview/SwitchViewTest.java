/*
 * Checks that a SwitchView whose drag ends in ACTION_CANCEL, as when a scrolling parent intercepts
 * it, still settles and reports the change exactly once as a touch.
 */
package com.dramerio.xview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

	@Test
	public void dragTakenByTheParentStillSnapsAndReports() {
		SwitchView view = new SwitchView(RuntimeEnvironment.getApplication());
		// A fixed 100 x 40 size, laid out and drawn once before any touch, as the switch would be
		// on screen.
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 40);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		final List<String> changes = new ArrayList<String>();
		view.setOnChanged(new SwitchView.onChangeListener() {
			public void OnChanged(SwitchView sv, boolean state, boolean touch) {
				changes.add(state + " " + touch);
			}
		});

		// A scrolling parent takes the drag over and sends the switch a cancel.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		// The finger moves from x 10 to x 80, past the middle of the 100 px width, and the
		// expected report is state true.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 80, 20, 0));
		view.draw(canvas);
		// Exactly one report, with state true and touch true.
		assertEquals("[true true]", changes.toString());
	}
}
