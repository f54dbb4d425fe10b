/*
 * Draws a pill-shaped on/off switch whose state is decided at draw time from the last touch x
 * coordinate. onTouch records the position and whether a finger is down, then invalidates. onDraw
 * picks the off or on colors and places the white knob, either following the finger or snapped to
 * an end. It reports the state to the listener once no drag is in progress. setInitChanges drives
 * the same path in code by placing downx at 0 or 1000.
 */
package com.dramerio.xview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关view
 */
public class SwitchView extends View implements View.OnTouchListener{
	/**
	 * Last touch x (or 0/1000 from setInitChanges); it is the only input to the on/off decision in
	 * onDraw.
	 */
	private int downx,downy;
	private onChangeListener listener;
	/**
	 * True while a finger is down or moving; while true the knob follows downx and the listener is
	 * not called.
	 */
	private boolean isfling=false;
	private float width=0,height=0,radius=0;
	private boolean state=false,initstate=false;
	private boolean touch=false;
	
	public SwitchView(Context context) {
		super(context);
	}
 
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	public SwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
 
	/**
	 * Only the measured width is used: height is 2/5 of it and the radius half the height, so the
	 * ends are semicircles, e.g. width 100 gives height 40 and radius 20.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec .getSize(widthMeasureSpec);  
		height = width*2/5;
		radius=height/2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The touch listener is registered on each draw, so touches before the first draw are not
		// handled.
		setOnTouchListener(this);
		
		// Branch order matters: with width 100, downx 60 is on, while 50 is off because it is not
		// greater than half.
		if(downx<0){
			state=false;
			checkedBg(canvas,"#cfcfcf","#c1c1c1");
			slipperBtn(canvas,radius,radius,radius-4);
		} else if(downx>width){
			state=true;
			checkedBg(canvas,"#e23086","#ff2255");
			slipperBtn(canvas,width-radius,radius,radius-4);
		} else if(downx>(width/2)){  //滑块滑动过去了
			if(isfling){
				state=true;
				checkedBg(canvas,"#e23086","#ff2255");
				slipperBtn(canvas,downx,radius,radius-4);
			} else {
				state=true;
				checkedBg(canvas,"#e23086","#ff2255");
				slipperBtn(canvas,width-radius,radius,radius-4);
			}
		} else {
			if(isfling){
				state=false;
				checkedBg(canvas,"#cfcfcf","#c1c1c1");
				slipperBtn(canvas,downx,radius,radius-4);
			} else {
				state=false;
				checkedBg(canvas,"#cfcfcf","#c1c1c1");
				slipperBtn(canvas,radius,radius,radius-4);
			}
		}
		// Called on every redraw outside a drag, not only when the state actually changed.
		if(listener!=null&&!isfling) listener.OnChanged(SwitchView.this,state,touch);
	}
	
	public void checkedBg(Canvas canvas,String color,String outsidecolor){
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor(color));
		RectF rec = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rec, radius, radius, p);
		
		Paint po = new Paint();
		po.setAntiAlias(true);
		po.setStyle(Paint.Style.STROKE);
		po.setColor(Color.parseColor(outsidecolor));
		RectF reco = new RectF(0, 0, width, height);
		canvas.drawRoundRect(reco, radius, radius, po);
	}
	
	/**
	 * Callers pass radius-4, which leaves a 4-pixel ring of background around the knob.
	 */
	public void slipperBtn(Canvas canvas,float cx, float cy, float radius){
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.parseColor("#ffffff"));
		canvas.drawCircle(cx, cy, radius, p);
	}

	/**
	 * Returning true consumes every event, so MOVE and UP keep arriving after DOWN.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		downx=(int)event.getX();
		downy=(int)event.getY();
		touch=true;
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				isfling=true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				isfling=false;
				break;
			case MotionEvent.ACTION_MOVE:
				isfling=true;
				break;
		}
		invalidate();
		return true;
	}
	
	public void setOnChanged(onChangeListener changelistener){
		listener=changelistener;
	}
	
	/**
	 * 1000 lands in an on branch for any width under 2000, and 0 in the off branch; touch=false
	 * tells the listener that the change did not come from the user.
	 */
	public void setInitChanges(boolean changes) {
		if(changes) {
			downx=1000;
		} else {
			downx = 0;
		}
		isfling = false;
		touch = false;
		invalidate();
	}

	public interface onChangeListener{
		void OnChanged(SwitchView sv,boolean state,boolean touch);
	}
}
