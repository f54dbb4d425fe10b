package com.dramerio.gesturemultitouch;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureDetectorsTest {

	private final List<Float> seen = new ArrayList<Float>();

	/** An event with one pointer per (x, y) pair. */
	private static MotionEvent event(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void moveDeltaGrowsUntilConsumed() {
		MoveGestureDetector detector = new MoveGestureDetector(RuntimeEnvironment.getApplication(),
				new MoveGestureDetector.SimpleOnMoveGestureListener() {
					@Override
					public boolean onMove(MoveGestureDetector d) {
						seen.add(d.getFocusDelta().x);
						seen.add(d.getFocusDelta().y);
						// Consumes only every second step.
						return seen.size() == 4;
					}
				});
		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 15, 30));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 20, 40));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 21, 41));
		assertEquals(java.util.Arrays.asList(5f, 20f, 10f, 30f, 1f, 1f), seen);
	}

	@Test
	public void rotateDeltaIsPreviousMinusCurrentAngle() {
		RotateGestureDetector detector = new RotateGestureDetector(RuntimeEnvironment.getApplication(),
				new RotateGestureDetector.SimpleOnRotateGestureListener() {
					@Override
					public boolean onRotate(RotateGestureDetector d) {
						seen.add(d.getRotationDegreesDelta());
						return true;
					}
				});
		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
		detector.onTouchEvent(event(SECOND_DOWN, 0, 0, 100, 0));
		// Clockwise on screen by 45 degrees, then across the +-180 seam.
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 100, 100));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, -100, 1));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, -100, -1));
		assertEquals(-45f, seen.get(0), 0.01f);
		assertEquals(-134.43f, seen.get(1), 0.01f);
		assertEquals(-1.15f, seen.get(2), 0.01f);
	}

	@Test
	public void shoveCountsOnlyFingersMovingTogether() {
		ShoveGestureDetector detector = new ShoveGestureDetector(RuntimeEnvironment.getApplication(),
				new ShoveGestureDetector.SimpleOnShoveGestureListener() {
					@Override
					public boolean onShove(ShoveGestureDetector d) {
						seen.add(d.getShovePixelsDelta());
						return true;
					}
				});
		detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100));
		detector.onTouchEvent(event(SECOND_DOWN, 0, 100, 100, 100));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 130, 100, 130));
		// A pinch (fingers going opposite ways) is not a shove.
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 100, 100, 160));
		detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 90, 100, 150));
		assertEquals(java.util.Arrays.asList(30f, -10f), seen);
	}
}
