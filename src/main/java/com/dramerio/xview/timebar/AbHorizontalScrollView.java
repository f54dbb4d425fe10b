/*
 * Works out the scroll phase from touch flags and a polling Runnable. onTouchEvent sets touching
 * and scrolled, and onScrollChanged turns each position change into a TOUCH_SCROLL or FLING
 * report. After the finger lifts, idleCheck compares scrollX every 50 ms until two reads match.
 * Every report goes to one ScrollViewListener with the scrollX of that moment.
 */
package com.dramerio.xview.timebar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports the user's scrolling: TOUCH_SCROLL while a finger drags it,
 * FLING while it coasts after the finger lifts, and IDLE once it stops (checked every 50 ms on
 * the Handler given to setHandler). A tap without scrolling and scrolls made by code (scrollTo,
 * smoothScrollTo) report nothing. It also reports its size when that changes.
 */
public class AbHorizontalScrollView extends HorizontalScrollView {

	private static final long IDLE_CHECK_MS = 50;

	private ScrollViewListener scrollViewListener;
	private ScrollViewChangeSizeListener changeSizeListener;
	/**
	 * Without a handler, FLING and IDLE are never reported, only TOUCH_SCROLL.
	 */
	private Handler mHandler;
	private boolean touching = false;
	/** The current gesture moved the view. */
	private boolean scrolled = false;
	/**
	 * Set by idleCheck from its first run after the lift until it sees scrollX stop.
	 */
	private boolean flinging = false;
	private int lastCheckX;

	public AbHorizontalScrollView(Context context) {
		super(context);
	}

	public AbHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	public void setOnScrollStateChangedListener(ScrollViewListener listener) {
		scrollViewListener = listener;
	}

	/** null stops the size reports. */
	public void setScrollViewChangeSizeListener(ScrollViewChangeSizeListener listener) {
		changeSizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (changeSizeListener != null) {
			changeSizeListener.onSizeChanged(w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scrolled = false;
			flinging = false;
			if (mHandler != null) {
				// A new touch drops a pending check, so catching a fling reports no IDLE for it.
				mHandler.removeCallbacks(idleCheck);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			if (scrolled && mHandler != null) {
				// -1 makes the first run count as moving unless scrollX is -1, so IDLE comes at
				// least 50 ms after the lift.
				lastCheckX = -1;
				mHandler.post(idleCheck);
			}
			break;
		default:
			break;
		}
		// The flags are set before the base class handles the event, so any scroll change it
		// causes is classified by the new state.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (touching) {
			scrolled = true;
			notifyScroll(ScrollType.TOUCH_SCROLL, l);
		} else if (flinging) {
			notifyScroll(ScrollType.FLING, l);
		}
	}

	/** After the finger lifts: FLING while scrollX still changes, then IDLE. */
	private final Runnable idleCheck = new Runnable() {
		@Override
		public void run() {
			int x = getScrollX();
			if (x == lastCheckX) {
				flinging = false;
				scrolled = false;
				notifyScroll(ScrollType.IDLE, x);
			} else {
				// If the runs read 300, then 340, then 340, the first two post again and the third
				// reports IDLE at 340.
				flinging = true;
				lastCheckX = x;
				mHandler.postDelayed(this, IDLE_CHECK_MS);
			}
		}
	};

	private void notifyScroll(ScrollType type, int l) {
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(type, l);
		}
	}

	public enum ScrollType {
		IDLE, TOUCH_SCROLL, FLING
	}

	public interface ScrollViewListener {
		/** l is scrollX. */
		void onScrollChanged(ScrollType scrollType, int l);
	}

	public interface ScrollViewChangeSizeListener {
		void onSizeChanged(int w, int h);
	}
}
