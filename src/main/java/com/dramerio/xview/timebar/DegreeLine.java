/*
 * Tick line for the time bar: a CLine whose inherited paint is set to a dark gray, 1-pixel stroke.
 */
package com.dramerio.xview.timebar;

import android.graphics.Canvas;
import android.graphics.Color;

public class DegreeLine extends CLine {

    @Override
    protected void initPain() {
        super.initPain();
        mPaint.setColor(Color.parseColor("#5e5e5e"));
        mPaint.setStrokeWidth(1.0f);
    }
    @Override
    public void show(Canvas canvas) {
        super.show(canvas);
    }
}
