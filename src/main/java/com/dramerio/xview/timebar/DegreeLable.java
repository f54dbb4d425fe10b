/*
 * Holds one tick's position and size and draws it on demand. Each call builds a fresh DegreeLine,
 * plus a DegreeText for the label, so the look comes from those classes.
 */
package com.dramerio.xview.timebar;

import android.graphics.Canvas;

import java.util.Locale;

/**
 * One tick of the TimeAxis ruler: a vertical DegreeLine from (x, y) down by height, and for hour
 * ticks a DegreeText label "HH:00" centred over it.
 */
public class DegreeLable {

	/** Gap between the label's baseline and the tick's top, in px. */
	private static final float TEXT_GAP = 8;

	private int index;
	private float x;
	/**
	 * The tick's top; the tick runs down to y + height.
	 */
	private float y;
	private float width;
	private float height;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** The spacing to the next tick. */
	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	/** A tick without a label. */
	public void showLine(Canvas canvas) {
		DegreeLine line = new DegreeLine();
		line.setX(x);
		line.setY(y);
		line.setX2(x);
		line.setY2(y + height);
		line.show(canvas);
	}

	/**
	 * A tick, and with showText its hour label: index counts ticks and space is the number of
	 * ticks per hour, so index 48 with space 6 reads "08:00".
	 */
	public void show(Canvas canvas, boolean showText, int space) {
		showLine(canvas);
		if (showText) {
			DegreeText text = new DegreeText();
			// Integer division truncates, so index 50 with space 6 also reads "08:00". space must
			// not be 0 when showText is true, or this throws ArithmeticException.
			text.setText(String.format(Locale.US, "%02d:00", index / space));
			text.setX(x);
			// The label's baseline sits 8 px above the tick's top.
			text.setY(y - TEXT_GAP);
			text.show(canvas);
		}
	}

	/** An hour tick whose index is the hour itself. */
	public void show(Canvas canvas) {
		show(canvas, true, 1);
	}
}
