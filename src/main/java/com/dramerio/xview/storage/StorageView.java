/*
 * Draws a gauge whose size comes from the view: onMeasure asks for the width given to setWidth,
 * and onDraw scales the ring to the smaller half-side. setWidth stores the width, the used
 * fraction and the state together, then asks for a new layout.
 */
package com.dramerio.xview.storage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dramerio.common.Constant;

/**
 * SD card gauge: a ring centred in the view. State 20 (normal) fills the ring clockwise from
 * the top by the used fraction and prints the percentage inside; 5 (damaged) draws the whole
 * ring red; 10 (not ready) and 30 (no card) leave it grey.
 */
public class StorageView extends View {

	private int screenWidth;
	private float used;
	private int state;
	private Paint mPaint;
	private RectF mOval = new RectF();

	public StorageView(Context context) {
		super(context);
		init();
	}

	public StorageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * screenWidth is the width the view asks for; used runs from 0 to 1; state is the card
	 * state code (5, 10, 20 or 30).
	 */
	public void setWidth(int screenWidth, float used, int state) {
		this.screenWidth = screenWidth;
		// Clamped to 0..1, so 1.3 draws a full ring and -0.2 an empty one.
		this.used = Math.max(0, Math.min(1, used));
		this.state = state;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact width from the layout overrides screenWidth. The height comes only from the
		// minimum height or the layout.
		int width = Math.max(screenWidth, getSuggestedMinimumWidth());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius is 70% of half the smaller side and the stroke is 18% of the radius, so a 200
		// px square view gets radius 70 and stroke 12.6.
		float radius = Math.min(cx, cy) * 0.7f;
		float stroke = radius * 0.18f;
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		// The style is reset on every draw because the percentage text below leaves the paint in
		// FILL.
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(Color.parseColor(state == Constant.HARMEDSDCARD ? "#ff2255" : "#e5e5e5"));
		canvas.drawCircle(cx, cy, radius, mPaint);

		if (state == Constant.NORMALCARD) {
			mPaint.setColor(Color.parseColor("#e23086"));
			// -90 degrees is the top. used 0.25 sweeps 90 degrees clockwise to the right side, and
			// the text reads Math.round(25.0) = 25%.
			canvas.drawArc(mOval, -90, used * 360, false, mPaint);

			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.parseColor("#757172"));
			mPaint.setTextSize(radius * 0.4f);
			mPaint.setTextAlign(Paint.Align.CENTER);
			// The baseline sits below the centre by half the text's ascent, so the digits are
			// centred in the ring.
			canvas.drawText(Math.round(used * 100) + "%", cx, cy - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}
}
