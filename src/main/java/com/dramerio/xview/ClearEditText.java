/*
 * Adds a tap-to-clear icon to EditText. The drawable is put into the right compound slot when it
 * should show and replaced with null when it should not, and an ACTION_UP over that slot counts as
 * a clear.
 */
package com.dramerio.xview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end: a tap on the icon empties the text. The icon is
 * the layout's drawableRight, or the system's clear icon when the layout sets none. It shows
 * while the field has focus and text; the owner also toggles it through setClearIconVisible.
 */
public class ClearEditText extends EditText {

	/**
	 * Kept apart from the compound drawables because the right slot is emptied while the icon is
	 * hidden.
	 */
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right drawable. It is read here, before setClearIconVisible(false)
		// empties that slot.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		}
		// setCompoundDrawables draws each drawable with its own bounds, so the bounds are set here
		// once; without this the icon would have no size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	public void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// The left, top and bottom drawables are passed back unchanged, so only the right slot
		// changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Example: focus arrives while the text is "ab", so the icon shows; when focus is lost, it
		// hides whatever the text is.
		setClearIconVisible(focused && getText().length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon counts as visible only while it sits in the right slot, so touches on a hidden
		// icon's area behave like normal typing taps.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The icon's tap area is its width left of the right padding, over the full height.
			int right = getWidth() - getPaddingRight();
			// Example: a width of 600, right padding of 20 and icon width of 48 give a tap area
			// from x 532 to 580.
			if (event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= right) {
				// The event still reaches EditText below, so the same tap also places the cursor.
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}
}
