package com.dramerio.gesturemultitouch;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Tracks the turn of the line through the first two fingers. The gesture begins when a second
 * finger goes down and ends when either lifts. getRotationDegreesDelta is the previous angle
 * minus the current one, in degrees from -180 to 180: on screen (y down) a clockwise turn gives
 * a negative delta.
 */
public class RotateGestureDetector extends BaseGestureDetector {

	private final OnRotateGestureListener mListener;
	private float mDegreesDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	public float getRotationDegreesDelta() {
		return mDegreesDelta;
	}

	@Override
	protected void handleStartProgressEvent(int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
			resetState();
			setPrevEvent(event);
			mDegreesDelta = 0;
			mGestureInProgress = mListener.onRotateBegin(this);
		}
	}

	@Override
	protected void handleInProgressEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mListener.onRotateEnd(this);
			resetState();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() < 2) {
				break;
			}
			double degrees = Math.toDegrees(angle(mPrevEvent) - angle(event));
			if (degrees > 180) {
				degrees -= 360;
			} else if (degrees < -180) {
				degrees += 360;
			}
			mDegreesDelta = (float) degrees;
			if (mListener.onRotate(this)) {
				setPrevEvent(event);
			}
			break;
		default:
			break;
		}
	}

	private static double angle(MotionEvent event) {
		return Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0));
	}

	public interface OnRotateGestureListener {
		/** Return true when the step is consumed, so the next delta starts from here. */
		boolean onRotate(RotateGestureDetector detector);

		/** Return false to ignore this gesture. */
		boolean onRotateBegin(RotateGestureDetector detector);

		void onRotateEnd(RotateGestureDetector detector);
	}

	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onRotateBegin(RotateGestureDetector detector) {
			return true;
		}

		@Override
		public void onRotateEnd(RotateGestureDetector detector) {
		}
	}
}
