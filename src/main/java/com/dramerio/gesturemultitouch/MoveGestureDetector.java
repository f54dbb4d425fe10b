/*
 * The listener's defaults are: onMoveBegin accepts the gesture, onMove returns false and onMoveEnd
 * does nothing, so a subclass overrides only the callbacks it needs.
 */
package com.dramerio.gesturemultitouch;

import android.content.Context;
import android.graphics.PointF;

/**
 * A drag of the fingers' focus point (their mean); getFocusDelta is how far the focus went since
 * the step the listener last took.
 */
public class MoveGestureDetector {

	private final PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
	}

	/**
	 * Returns the same PointF object on every call, not a copy, so copy its x and y if they must
	 * outlive the callback.
	 */
	public PointF getFocusDelta() {
		return mFocusDelta;
	}

	public static class SimpleOnMoveGestureListener {

		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}

		public boolean onMoveBegin(MoveGestureDetector detector) {
			return true;
		}

		public void onMoveEnd(MoveGestureDetector detector) {
		}
	}
}
