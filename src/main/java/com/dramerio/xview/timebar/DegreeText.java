/*
 * Scale label text for the time bar: a CText whose inherited paint is set to 24-pixel gray text
 * centered on its x position.
 */
package com.dramerio.xview.timebar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class DegreeText extends CText {

    @Override
    protected void initPain() {
        super.initPain();
        mPaint.setTextSize(24);
        mPaint.setColor(Color.parseColor("#757172"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void show(Canvas canvas) {
        super.show(canvas);
    }
}
