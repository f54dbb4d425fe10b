/*
 * Fragment that wraps a TimeAxis in a horizontal scroll view and converts the scroll offset to a
 * time of day and back. When the scroll view first reports its size, the axis gets that width and
 * is shown, and half a second later it scrolls to the current time. Scroll events become hour and
 * minute values passed to TimeBarListener as start, changing, and finally over once scrolling goes
 * idle. A settled time later than now on today's date snaps back to now through outofserviceFun.
 * isStart blocks setTime while a scroll is in progress.
 */
package com.dramerio.xview.timebar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerio.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import dramerio.lg.R;

public class TimeBarFragment extends BaseFragment {

	/**
	 * True from the first non-idle scroll event until the next IDLE.
	 */
	private boolean isStart = false;

	private TimeBarListener timeBarListener;

	private TimeAxis timeAxis;

	/**
	 * A "dd/MM/yyyy" string compared with today's date when scrolling settles; null counts as
	 * today.
	 */
	private String date=null;
	public void setTimeBarListener(TimeBarListener timeBarListener) {
		this.timeBarListener = timeBarListener;
	}

	/**
	 * timeAxis is assigned in onCreateView, so this and reset must not be called before the view
	 * exists.
	 */
	public void setRecvNvrHistory(String[] times) {
		timeAxis.fresh(times);
	}


	public void reset() {
		timeAxis.reset();
	}
	
	/**
	 * Scrolls to the current clock time whatever date is passed.
	 */
	public void setDate(String date){
		this.date=date;
		Date dateReal=new Date();
		setTime(dateReal.getHours(),dateReal.getMinutes());
	}

	private AbHorizontalScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_time_bar, container,
				false);
		scrollView = (AbHorizontalScrollView) view.findViewById(R.id.scroll);
		timeAxis = (TimeAxis) view.findViewById(R.id.timeAxis);
		return view;
	}

	public void updata() {
		timeAxis.postInvalidate();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		scrollView.setScrollViewChangeSizeListener(new AbHorizontalScrollView.ScrollViewChangeSizeListener() {
			
			@Override
			public void onSizeChanged(int w, int h) {
				// Clearing the listener makes this setup run only once, on the first size report.
				scrollView.setScrollViewChangeSizeListener(null);
				timeAxis.setScreenWidth(w);
				timeAxis.setShow(true);
				timeAxis.postInvalidate();
				// Delayed because getSpacing is 0 until the axis has drawn, and a scroll computed
				// before that would land at 0.
				new Handler(){
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						Date date=new Date();
						setTime(date.getHours(),date.getMinutes());
					}
				}.sendEmptyMessageDelayed(0,500);
			}
		});
		scrollView.setHandler(new Handler());
		scrollView.setOnScrollStateChangedListener(new AbHorizontalScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(AbHorizontalScrollView.ScrollType scrollType, int l) {
				if (timeBarListener != null) {
					int min = 0;
					// Example: spacing 60 px per hour and l 510 give hour 8, then 510%60 = 30
					// gives 30 minutes, so 8:30.
					int hour = (int) (l / timeAxis.getSpacing());
					min = (int) (l % timeAxis.getSpacing() * 60 / timeAxis
							.getSpacing());

					// Caps the time at 24:00 by dropping any minutes past hour 24.
					if (hour == 24) {// 最后时间是24点大于1分钟 会被当成时间超出 临时解决办法
						if (min > 0) {
							min = 0;
						}
					}

					switch (scrollType) {
					case IDLE:
						isStart = false;
						Date dated=new Date();
						SimpleDateFormat sfdback =  new SimpleDateFormat("dd/MM/yyyy");
						String backdate=sfdback.format(dated);
						int realhour=dated.getHours(),realminute=dated.getMinutes();
						// On another date any time is accepted; on today the time must be strictly
						// before now, so with now 14:20, 14:19 is reported and 14:20 snaps back.
						if(date!=null&&!date.equals(backdate)){
							timeBarListener.overChangeTime(hour, min);
						} else if(hour<realhour){//没超出当前时间
							timeBarListener.overChangeTime(hour, min);
						} else if(hour==realhour){
							if(min<realminute){
								timeBarListener.overChangeTime(hour, min);
							} else {
		                    	outofserviceFun(realhour,realminute);
							}
						} else {
	                    	outofserviceFun(realhour,realminute);
						}
						
						break;
					// Every non-IDLE scroll type counts as movement: the first one calls
					// startChangeTime and later ones call changingTime.
					default:
						if (isStart) {
							timeBarListener.changingTime(hour, min);
						} else {
							isStart = true;
							timeBarListener.startChangeTime(hour, min);
						}
						break;
					}
				}
			}
		});
	}

	
	/**
	 * Same offset-to-hour conversion as the scroll listener; returns 0 when the views do not exist
	 * yet.
	 */
	public int getHour(){
		if(scrollView!=null&&timeAxis!=null){
			int hour = (int) (scrollView.getScrollX() / timeAxis
					.getSpacing());
			return hour;
		}
		return 0;
	}
	
	public int getMinute(){
		if(scrollView!=null&&timeAxis!=null){
		int min = 0;
		int l = scrollView.getScrollX();
		min = (int) (l % timeAxis.getSpacing() * 60 / timeAxis
				.getSpacing());
		return min;
		}
		return 0;
	}
	
	public void setTime(int hour,int min){
		if(timeAxis!=null&&timeAxis!=null){
			if(!isStart){
				// Offset is hour*spacing + min*spacing/60, e.g. 8:30 at 60 px per hour gives 510;
				// skipped while isStart so a programmatic scroll does not override the user's.
				scrollView.scrollTo((int)(hour*timeAxis.getSpacing()+min*timeAxis.getSpacing()/60),0);
			}
		}
	}
	
	public void setTimeBack(int hour,int min){
		if(timeAxis!=null&&timeAxis!=null){
			if(!isStart){
				// Same mapping as setTime, but animated.
				scrollView.smoothScrollTo((int)(hour*timeAxis.getSpacing()+min*timeAxis.getSpacing()/60),0);
			}
		}
	}
	
	public interface TimeBarListener {
		void startChangeTime(int hour, int minute);

		void changingTime(int hour, int minute);

		void overChangeTime(int hour, int minute);
		
		void overTime();
		
		void playrealtime();
	}
	
	/**
	 * Called from IDLE after isStart is cleared, so setTimeBack does scroll; the listener hears
	 * overTime and playrealtime before the snap-back and overChangeTime with the current time
	 * after it.
	 */
	public void outofserviceFun(int realhour,int realminute){
    	timeBarListener.overTime();
        timeBarListener.playrealtime();
        setTimeBack(realhour,realminute);
        timeBarListener.overChangeTime(realhour, realminute);
	}
}
