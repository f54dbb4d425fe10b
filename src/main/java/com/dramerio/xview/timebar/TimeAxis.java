/*
 * Draws a 24-hour ruler and paints recorded time ranges over it. The width beyond screenWidth is
 * split into 24 hours of ShortLenSpace ticks each, starting half a screen width from the left
 * edge. Hour ticks are long and drawn with DegreeLable.show; the others are short lines. Ranges
 * arrive as a flat array of "H:MM" start/end pairs and are painted as translucent yellow bands.
 * Nothing is drawn until setShow(true), and mSpacing, which getSpacing exposes to the scrolling
 * code, is set only while drawing.
 */
package com.dramerio.xview.timebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class TimeAxis extends View {

    private List<Point> points;
    private float mX;
    private float mY;
    private float mWidth;
    private float mHeight;

    private int[] startTimeArr;
    private int[] endTimeArr;
    private float mSpacing;

    private Paint mPaint;
    private Paint p;
    private int screenWidth;

    private boolean isShow = false;

    /**
     * Half the length of hour ticks; short ticks use HalfDegreeHeight, and both are centered
     * vertically.
     */
    private float HalfDegreeHeight_Long = 60;

    private float HalfDegreeHeight = 20;
    /**
     * Ticks per hour; it sets both the tick count and the per-hour width returned by getSpacing.
     */
    public int ShortLenSpace = 6;

	/**
	 * Even indexes hold start times and odd indexes end times, as "H:MM" strings.
	 */
	private String[] times = null;
	
    public void setRecvNvrHistory(String[] times) {
		this.times = times;
	}

	public void setPoints(List<Point> points) {
        this.points = points;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;

    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public TimeAxis(Context context) {
        super(context);
        init();
    }

    public TimeAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeAxis(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeWidth(5);
        
        p = new Paint();
        p.setColor(Color.parseColor("#fff600"));
        p.setAlpha(20);//设置透明度
		
    }

    
    /**
     * Pixels per hour: mSpacing is per tick, so 10 px ticks at 6 per hour give 60. It returns 0
     * until the first showLineFull draw.
     */
    public float getSpacing() {
    	return mSpacing * ShortLenSpace;
    }
    
    /**
     * Clears only the ranges; the ruler is still drawn.
     */
    public void reset() {
    	times = null;
    	invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShow) {
            showLineFull(canvas);
        }
    }

    public void fresh(String[] times) {
    	this.times = times;
    	invalidate();
	}
    
    public void showLineFull(Canvas canvas) {
    	float endtemp=0.00f;
        mHeight = getHeight();
        mWidth = getWidth();
        mWidth = mWidth - getScreenWidth();
        // Example: view width 1800 and screenWidth 360 leave 1440 px, 60 px per hour and 10 px per
        // tick, with mX 180.
        mSpacing = (mWidth / 24) / ShortLenSpace;
        mWidth = mSpacing * 24 / ShortLenSpace;
        mX = getScreenWidth() / 2;
        // The inclusive bound draws 24*ShortLenSpace+1 ticks, so both the 0 and the 24 hour marks
        // appear; with the example, tick i sits at 180+10i and ends at 1620.
        for (int i = 0; i <= 24 * ShortLenSpace; i++) {
            if (i % ShortLenSpace == 0) {
                DegreeLable degreeLable = new DegreeLable();
                degreeLable.setIndex(i);
                degreeLable.setX(mX + i * mSpacing);
                degreeLable.setY(mHeight / 2 - HalfDegreeHeight_Long);
                degreeLable.setWidth(mSpacing);
                degreeLable.setHeight(2 * HalfDegreeHeight_Long);
                degreeLable.show(canvas, true, ShortLenSpace);
            } else {
                DegreeLable degreeLable = new DegreeLable();
                degreeLable.setX(mX + i * mSpacing);
                degreeLable.setY(mHeight / 2 - HalfDegreeHeight);
                degreeLable.setWidth(mSpacing);
                degreeLable.setHeight(2 * HalfDegreeHeight);
                degreeLable.showLine(canvas);
            }
        }
        
        if (times != null){
        int len = times.length;
        for(int i = 0; i < len;i=i+2){
        	// A null start skips its pair; the array length must be even, because times[i+1] is
        	// read.
        	if(times[i]!=null){
                String startTime = times[i];
                String endTime = times[i+1];
                String[] strstart = startTime.split(":");
                String[] strend = endTime.split(":");
                // Converts "8:30" to 8.5 hours; the x formula's literal 6 equals ShortLenSpace's
                // initial value, so with 10 px ticks 8.5 h lands at 180+6*8.5*10 = 690.
                float startime = Integer.parseInt(strstart[0])+Integer.parseInt(strstart[1])/60.0f;
                float endtime = Integer.parseInt(strend[0])+Integer.parseInt(strend[1])/60.0f;
                if(i==len-2){
                	// For the last pair only, an end of at most 0.05 h (0:00 to 0:03) is stretched
                	// to 24 so the band runs to midnight.
                	if(endtime==0 ||(endtime>0&&endtime<=0.05)){
                		endtime=24f;
                	}
                }
                // endtemp holds the end of the last drawn band, starting at 0, so a pair that
                // starts before it is not painted.
                if(startime>=endtemp){
                	endtemp=endtime;
                    canvas.drawRect(mX + 6.0f * startime * mSpacing, 0,mX + 6.0f * endtime * mSpacing, mHeight, p);
                }
            
        	}
        }
        }
        
    }
    
    /**
     * Draws the same ruler from the same derived spacing as showLineFull; onDraw does not call it.
     */
    public void showLineFullV2(Canvas canvas) {
        mHeight = getHeight();
        mWidth = getWidth();
        mWidth = mWidth - getScreenWidth();
        mSpacing = (mWidth / 24) / ShortLenSpace;
        mWidth = mSpacing * 24 / ShortLenSpace;
        mX = getScreenWidth() / 2;
        for (int i = 0; i <= 24 * ShortLenSpace; i++) {
            if (i % ShortLenSpace == 0) {
                DegreeLable degreeLable = new DegreeLable();
                degreeLable.setIndex(i);
                degreeLable.setX(mX + i * mSpacing);
                degreeLable.setY(mHeight / 2 - HalfDegreeHeight_Long);
                degreeLable.setWidth(mSpacing);
                degreeLable.setHeight(2 * HalfDegreeHeight_Long);
                degreeLable.show(canvas, true, ShortLenSpace);
            } else {
                DegreeLable degreeLable = new DegreeLable();
                degreeLable.setX(mX + i * mSpacing);
                degreeLable.setY(mHeight / 2 - HalfDegreeHeight);
                degreeLable.setWidth(mSpacing);
                degreeLable.setHeight(2 * HalfDegreeHeight);
                degreeLable.showLine(canvas);
            }
        }
        if (startTimeArr != null && endTimeArr != null) {
            int len = startTimeArr.length;
            for (int i = 0; i < len; i = i + 2) {
                float startime = (startTimeArr[0] + startTimeArr[1]) / 60.0f;
                float endtime = (endTimeArr[0] + endTimeArr[1]) / 60.0f;
            }
        }
    }

    /**
     * Lays out one tick per hour, so mSpacing here is per hour, not per tick, plus a BarLine
     * across the 24 hours at mid-height; onDraw does not call it.
     */
    private void showLine(Canvas canvas) {
        mHeight = getHeight();
        mWidth = getWidth();
        mWidth = mWidth - getScreenWidth();
        mSpacing = (mWidth / 24);
        mWidth = mSpacing * 24;
        mX = getScreenWidth() / 2;
        BarLine barLine = new BarLine();
        barLine.setX(mX);
        barLine.setX2(mX + mWidth);
        barLine.setY(mHeight / 2);
        barLine.setY2(mHeight / 2);
        barLine.show(canvas);
        for (int i = 0; i <= 24; i++) {
            DegreeLable degreeLable = new DegreeLable();
            degreeLable.setIndex(i);
            degreeLable.setX(mX + i * mSpacing);
            degreeLable.setY(mHeight / 2 - HalfDegreeHeight);
            degreeLable.setWidth(mSpacing);
            degreeLable.setHeight(2 * HalfDegreeHeight);
            degreeLable.show(canvas);
        }
    }
}
