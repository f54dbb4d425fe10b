package com.dramerio.gesturemultitouch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tracks a shove: two fingers side by side (more apart across than up and down) moving up or
 * down together. The gesture begins when a second finger goes down and ends when either lifts.
 * getShovePixelsDelta is how far the fingers' mean y went (down is positive). Moves where the
 * fingers go opposite ways (a pinch or turn) or stand one above the other are not shoves and
 * are skipped.
 */
public class ShoveGestureDetector extends BaseGestureDetector {

	private final OnShoveGestureListener mListener;
	private float mPixelsDelta;

	public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
		mListener = listener;
	}

	public float getShovePixelsDelta() {
		return mPixelsDelta;
	}

	@Override
	protected void handleStartProgressEvent(int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
			resetState();
			setPrevEvent(event);
			mPixelsDelta = 0;
			mGestureInProgress = mListener.onShoveBegin(this);
		}
	}

	@Override
	protected void handleInProgressEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mListener.onShoveEnd(this);
			resetState();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() < 2) {
				break;
			}
			float dy0 = event.getY(0) - mPrevEvent.getY(0);
			float dy1 = event.getY(1) - mPrevEvent.getY(1);
			boolean sideBySide = Math.abs(event.getY(1) - event.getY(0)) < Math.abs(event.getX(1) - event.getX(0));
			if (!sideBySide || dy0 * dy1 <= 0) {
				setPrevEvent(event);
				break;
			}
			mPixelsDelta = (dy0 + dy1) / 2;
			if (mListener.onShove(this)) {
				setPrevEvent(event);
			}
			break;
		default:
			break;
		}
	}

	public interface OnShoveGestureListener {
		/** Return true when the step is consumed, so the next delta starts from here. */
		boolean onShove(ShoveGestureDetector detector);

		/** Return false to ignore this gesture. */
		boolean onShoveBegin(ShoveGestureDetector detector);

		void onShoveEnd(ShoveGestureDetector detector);
	}

	public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {
		@Override
		public boolean onShove(ShoveGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onShoveBegin(ShoveGestureDetector detector) {
			return true;
		}

		@Override
		public void onShoveEnd(ShoveGestureDetector detector) {
		}
	}
}
