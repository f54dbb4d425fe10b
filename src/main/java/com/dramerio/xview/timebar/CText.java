/*
 * Holds a text, its position and a Paint, and show draws it with canvas.drawText; subclasses
 * change only the Paint.
 */
package com.dramerio.xview.timebar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A text drawn with its baseline at y. Subclasses change its look in initPain, which the
 * constructor calls.
 */
public class CText {

	protected Paint mPaint;
	private String text = "";
	private float x, y;

	public CText() {
		initPain();
	}

	protected void initPain() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// The default Paint alignment is LEFT, so x is the text's left edge unless a subclass
		// changes it.
		mPaint.setColor(Color.BLACK);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void show(Canvas canvas) {
		canvas.drawText(text, x, y, mPaint);
	}
}
