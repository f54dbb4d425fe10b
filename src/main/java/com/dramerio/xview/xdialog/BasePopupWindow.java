/*
 * Popup base class whose constructor sets up the window and then runs the three hooks, so a
 * subclass finishes its setup inside super().
 */
package com.dramerio.xview.xdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup that closes on a touch outside it. The constructor calls initViews,
 * initEvents and init in that order, so a subclass's views are bound when super returns.
 */
public abstract class BasePopupWindow extends PopupWindow {

	public BasePopupWindow(View contentView, int width, int height) {
		// The final true makes the window focusable.
		super(contentView, width, height, true);
		// Outside touches only dismiss the popup when it has a background.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		// These run before the subclass's field initializers and constructor body, so fields set
		// there are not yet set inside the hooks.
		initViews();
		initEvents();
		init();
	}

	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();
}
