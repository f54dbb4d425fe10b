/*
 * Intercepts the ACTION_UP of a touch that lands over the right compound drawable and turns it
 * into a callback; every other event is passed to EditText.
 */
package com.dramerio.xview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText that reports a tap on its right compound drawable (e.g. the show-password eye) to a
 * DrawableRightListener. Such a tap is not passed on as a tap in the text.
 */
public class XEditText extends EditText {

	/**
	 * Null until set; without a listener, every touch goes to EditText, including touches on the
	 * icon.
	 */
	private DrawableRightListener mRightListener;

	public XEditText(Context context) {
		super(context);
	}

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDrawableRightListener(DrawableRightListener listener) {
		mRightListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable right = getCompoundDrawables()[2];
		if (event.getAction() == MotionEvent.ACTION_UP && mRightListener != null && right != null) {
			int end = getWidth() - getPaddingRight();
			// The tap area spans the drawable's bounds width, measured left of the right padding;
			// for example, a width of 500, padding of 16 and bounds width of 40 give x from 444 to
			// 484.
			if (event.getX() >= end - right.getBounds().width() && event.getX() <= end) {
				mRightListener.onDrawableRightClick(this);
				// Ends the press the DOWN started without moving the cursor.
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				// The copy came from obtain, so it is recycled once EditText has finished with it.
				cancel.recycle();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public interface DrawableRightListener {
		void onDrawableRightClick(View view);
	}
}
