package com.dramerio.gesturemultitouch;

import android.view.MotionEvent;

/**
 * Common part of the gesture detectors: feed it every MotionEvent through onTouchEvent. It keeps
 * the event the last delta was taken from (mPrevEvent); a detector compares the new event with it
 * and, when its listener consumes the step, moves it on. If the listener does not consume a step
 * the deltas keep growing from the same event.
 */
public abstract class BaseGestureDetector {

	protected boolean mGestureInProgress = false;
	protected MotionEvent mPrevEvent;

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (mGestureInProgress) {
			handleInProgressEvent(action, event);
		} else {
			handleStartProgressEvent(action, event);
		}
		return true;
	}

	protected abstract void handleStartProgressEvent(int action, MotionEvent event);

	protected abstract void handleInProgressEvent(int action, MotionEvent event);

	protected void setPrevEvent(MotionEvent event) {
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
		}
		mPrevEvent = event == null ? null : MotionEvent.obtain(event);
	}

	protected void resetState() {
		setPrevEvent(null);
		mGestureInProgress = false;
	}
}
