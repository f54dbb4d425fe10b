/*
 * Holds one line's end points and a Paint, and show draws it with canvas.drawLine; subclasses
 * change only the Paint.
 */
package com.dramerio.xview.timebar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A straight line from (x, y) to (x2, y2). Subclasses change its look in initPain, which the
 * constructor calls.
 */
public class CLine {

	protected Paint mPaint;
	private float x, y, x2, y2;

	public CLine() {
		// This runs an overriding initPain before the subclass's own field initializers, so an
		// override must not rely on them.
		initPain();
	}

	protected void initPain() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStrokeWidth(1.0f);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setX2(float x2) {
		this.x2 = x2;
	}

	public void setY2(float y2) {
		this.y2 = y2;
	}

	public void show(Canvas canvas) {
		canvas.drawLine(x, y, x2, y2, mPaint);
	}
}
