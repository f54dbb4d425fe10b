package com.dramerio.gesturemultitouch;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Tracks the focus point (the mean of all fingers) of a drag. The gesture begins at the first
 * finger down and ends when the last finger lifts; on each move getFocusDelta is how far the
 * focus went since the step the listener last consumed. A finger added or lifted restarts the
 * delta at the new focus, so the focus does not jump.
 */
public class MoveGestureDetector extends BaseGestureDetector {

	private final OnMoveGestureListener mListener;
	private final PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
		mListener = listener;
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}

	@Override
	protected void handleStartProgressEvent(int action, MotionEvent event) {
		if (action == MotionEvent.ACTION_DOWN) {
			resetState();
			setPrevEvent(event);
			mFocusDelta.set(0, 0);
			mGestureInProgress = mListener.onMoveBegin(this);
		}
	}

	@Override
	protected void handleInProgressEvent(int action, MotionEvent event) {
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mListener.onMoveEnd(this);
			resetState();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			setPrevEvent(null);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPrevEvent == null) {
				setPrevEvent(event);
				break;
			}
			mFocusDelta.set(focusX(event) - focusX(mPrevEvent), focusY(event) - focusY(mPrevEvent));
			if (mListener.onMove(this)) {
				setPrevEvent(event);
			}
			break;
		default:
			break;
		}
	}

	private static float focusX(MotionEvent event) {
		float sum = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			sum += event.getX(i);
		}
		return sum / event.getPointerCount();
	}

	private static float focusY(MotionEvent event) {
		float sum = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			sum += event.getY(i);
		}
		return sum / event.getPointerCount();
	}

	public interface OnMoveGestureListener {
		/** Return true when the step is consumed, so the next delta starts from here. */
		boolean onMove(MoveGestureDetector detector);

		/** Return false to ignore this gesture. */
		boolean onMoveBegin(MoveGestureDetector detector);

		void onMoveEnd(MoveGestureDetector detector);
	}

	public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}

		@Override
		public boolean onMoveBegin(MoveGestureDetector detector) {
			return true;
		}

		@Override
		public void onMoveEnd(MoveGestureDetector detector) {
		}
	}
}
