/*
 * Replaces CheckBox's look with a drawing made in onDraw, while keeping CheckBox's checked state
 * and tap toggling.
 */
package com.dramerio.xview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * On/off switch: a checkable button drawn as a rounded track with a round knob, right and pink
 * when checked, left and grey when not. A tap toggles it; the OnCheckedChangeListener is called
 * only when the state changes. Colours match SwitchView.
 */
public class UISwitchButton extends CheckBox {

	private Paint mPaint;
	/**
	 * Reused on every draw, so onDraw does not allocate.
	 */
	private RectF mTrack = new RectF();

	public UISwitchButton(Context context) {
		super(context);
		init();
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// With the box drawable and background removed, onDraw is the only thing drawn.
		setButtonDrawable(null);
		setBackground(null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Redraws so the knob and colour follow a change made in code as well as one made by a
		// tap.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content gives 52 x 30 dp.
		float density = getResources().getDisplayMetrics().density;
		// resolveSize keeps an exact size from the layout and caps the default size at an at-most
		// limit; for example, a density of 2 gives 104 x 60 px.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Half the height, so the ends of the track are semicircles and the knob fits the height.
		float radius = height / 2;
		mTrack.set(0, 0, width, height);
		mPaint.setColor(Color.parseColor(isChecked() ? "#e23086" : "#cfcfcf"));
		canvas.drawRoundRect(mTrack, radius, radius, mPaint);
		// The knob is 3 px smaller than the track radius so a ring of the track stays visible.
		mPaint.setColor(Color.WHITE);
		// Example for 104 x 60: the radius is 30, the knob centre x is 74 when checked and 30 when
		// not, and the knob radius is 27.
		canvas.drawCircle(isChecked() ? width - radius : radius, radius, radius - 3, mPaint);
	}
}
