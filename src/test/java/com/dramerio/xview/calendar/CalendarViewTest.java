/*
 * Taps cells of a CalendarView laid out at 700 x 700. It checks that a day before the date given
 * to setCalendarData is ignored, that a later day comes back as start, end and tapped day, and
 * that the view will not move to the previous month.
 */
package com.dramerio.xview.calendar;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

	/**
	 * Midnight of the given day in this month, so the Dates the test builds can equal those the
	 * listener receives.
	 */
	private static Calendar dayOfThisMonth(int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Taps day's cell on a 700 x 700 view: 100 px cells, the first row holds weekday names. */
	private static void tap(View view, int day) {
		Calendar first = dayOfThisMonth(1);
		// Counts the cell index from the grid's top left: the 1st's offset from the first weekday
		// plus day - 1. If the 1st is a Wednesday (4) and Sunday (1) starts the week, the offset
		// is 3 and day 15 is cell 17. The + 7 keeps the offset from going negative, e.g. Monday
		// first and the 1st a Sunday gives (1 - 2 + 7) % 7 = 6.
		int cell = (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7 + day - 1;
		// Cell 17 is column 17 % 7 = 3 and row 17 / 7 = 2, tapped at its center x 350, y 350.
		float x = cell % 7 * 100 + 50, y = (cell / 7 + 1) * 100 + 50;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tapPicksDayNotBeforeCalendarData() {
		CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
		view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 700, 700);
		final List<Date> picked = new ArrayList<Date>();
		view.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void OnItemClick(Date start, Date end, Date down) {
				picked.add(start);
				picked.add(end);
				picked.add(down);
			}
		});
		view.setCalendarData(dayOfThisMonth(10).getTime());
		// Kept to compare with the title clickLeftMonth returns.
		String title = view.getYearAndmonth();

		// Day 5 comes before the day 10 set as calendar data, so this tap must report nothing.
		tap(view, 5);
		assertEquals(0, picked.size());
		tap(view, 15);
		Date day15 = dayOfThisMonth(15).getTime();
		assertEquals(java.util.Arrays.asList(day15, day15, day15), picked);
		// The month before holds no day that may be picked.
		assertEquals(title, view.clickLeftMonth());
	}
}
