/*
 * Blocks touches for a whole container. While intercept is set, onInterceptTouchEvent steals each
 * gesture from the children and onTouchEvent consumes it; otherwise LinearLayout handles touches
 * as usual.
 */
package com.dramerio.xview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that, while setIntercept(true), takes every touch from its children and swallows
 * it, so nothing inside can be tapped (e.g. while the camera is in privacy mode).
 */
public class DefineLinearLayout extends LinearLayout {

	private boolean intercept = false;

	public DefineLinearLayout(Context context) {
		super(context);
	}

	public DefineLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIntercept(boolean intercept) {
		this.intercept = intercept;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return intercept || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true also keeps a blocked touch from reaching the parent.
		return intercept || super.onTouchEvent(event);
	}
}
