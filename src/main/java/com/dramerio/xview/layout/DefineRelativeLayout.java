/*
 * Does the same blocking as DefineLinearLayout, for a RelativeLayout. While intercept is true
 * every gesture is taken from the children and consumed here; while it is false, RelativeLayout
 * behaves as usual.
 */
package com.dramerio.xview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that, while setIntercept(true), takes every touch from its children and
 * swallows it, so its buttons ignore taps (e.g. while the video is still loading).
 */
public class DefineRelativeLayout extends RelativeLayout {

	private boolean intercept = false;

	public DefineRelativeLayout(Context context) {
		super(context);
	}

	public DefineRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting from ACTION_DOWN means no child sees the gesture. If the flag turns on
		// mid-gesture, the child that had it gets ACTION_CANCEL.
		return intercept || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return intercept || super.onTouchEvent(event);
	}
}
