/*
 * Draws one month as a grid of seven rows, weekday names on top and day numbers below, with shown
 * holding the month's first day at midnight. Every date it builds is a clone of shown with one day
 * set, so all of them are at 00:00 and can be compared with equals and before against minDate,
 * downDate and today. A tap turns a grid cell back into a day with the inverse of the cell formula
 * onDraw uses. setCalendarData, curPointMonth and the month buttons change state and then ask for
 * a redraw.
 */
package com.dramerio.xview.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Month calendar: a row of weekday names over six week rows of day numbers. It opens on the
 * current month with today in pink. A tap on a day marks it and calls OnItemClickListener with
 * that day (at 00:00) as the selection's start, end and tapped date. Days before the date given
 * to setCalendarData are grey and cannot be picked, and the month cannot go back past them.
 */
public class CalendarView extends View {

	/**
	 * One header row plus six week rows. Six are enough because day 1 sits at most six cells in,
	 * so the last cell ever used is 36 (6 + 31 - 1).
	 */
	private static final int ROWS = 7;
	private static final int COLS = 7;

	/** First day of the month shown. */
	private Calendar shown;
	/**
	 * This is null until setCalendarData is called; until then nothing is greyed and every month
	 * can be reached.
	 */
	private Date minDate;
	/**
	 * The last tapped day, at midnight. Month changes keep it, and it is drawn only while its
	 * month is shown.
	 */
	private Date downDate;
	/** Days of the shown month marked with a dot (see curPointMonth). */
	private Set<Integer> points = new HashSet<Integer>();
	private OnItemClickListener onItemClickListener;
	private Paint mPaint;
	private String[] weekNames;

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setTextAlign(Paint.Align.CENTER);
		shown = Calendar.getInstance();
		// Clearing the time first keeps every clone of shown at midnight, so equals works against
		// today and downDate.
		clearTime(shown);
		shown.set(Calendar.DAY_OF_MONTH, 1);
		// The array is indexed by Calendar.DAY_OF_WEEK values 1 to 7, which is how onDraw reads
		// it.
		weekNames = new DateFormatSymbols().getShortWeekdays();
	}

	private static void clearTime(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	/** Sets the first day that can be picked. */
	public void setCalendarData(Date date) {
		Calendar min = Calendar.getInstance();
		min.setTime(date);
		clearTime(min);
		minDate = min.getTime();
		invalidate();
	}

	/** The shown month as "yyyy-MM". */
	public String getYearAndmonth() {
		return String.format("%d-%02d", shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
	}

	/** Goes to the previous month (not before setCalendarData's month) and returns its title. */
	public String clickLeftMonth() {
		// This is a clone, so shown stays as it is when the move is refused.
		Calendar previous = (Calendar) shown.clone();
		previous.add(Calendar.MONTH, -1);
		// The move is allowed while the previous month's last day is on or after minDate, that is,
		// while that month still has a pickable day. Otherwise the unchanged title is returned.
		if (minDate == null || !lastDayOf(previous).before(minDate)) {
			shown = previous;
			points.clear();
			invalidate();
		}
		return getYearAndmonth();
	}

	/** Goes to the next month and returns its title. */
	public String clickRightMonth() {
		// There is no upper limit. shown stays on day 1, so adding a month never spills into the
		// month after.
		shown.add(Calendar.MONTH, 1);
		points.clear();
		invalidate();
		return getYearAndmonth();
	}

	/**
	 * Marks days of the shown month with a dot: days is a comma-separated list of day numbers
	 * such as "3,17"; "" clears the marks.
	 */
	public void curPointMonth(String days) {
		points.clear();
		// An empty string splits to one empty piece, which the trim check skips. A piece that is
		// not a number throws NumberFormatException, duplicates collapse in the set, and numbers
		// past the month's end are kept but never drawn.
		for (String day : days.split(",")) {
			if (day.trim().length() > 0) {
				points.add(Integer.parseInt(day.trim()));
			}
		}
		invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private static Date lastDayOf(Calendar month) {
		Calendar last = (Calendar) month.clone();
		// getActualMaximum gives 28 to 31 for this month and year.
		last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
		return last.getTime();
	}

	/** Empty cells before day 1 in the first week row. */
	private int firstOffset() {
		// Adding 7 keeps the result non-negative: a month starting on Sunday (1) with weeks
		// starting on Monday (2) gives (1 - 2 + 7) % 7 = 6 blank cells.
		return (shown.get(Calendar.DAY_OF_WEEK) - shown.getFirstDayOfWeek() + 7) % 7;
	}

	private Date dateOf(int day) {
		Calendar calendar = (Calendar) shown.clone();
		calendar.set(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	private boolean isPickable(int day) {
		return minDate == null || !dateOf(day).before(minDate);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Rows are 4/5 as tall as a cell is wide unless the layout fixes the height.
		setMeasuredDimension(width, resolveSize(width * 4 / 5, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / (float) COLS;
		float cellHeight = getHeight() / (float) ROWS;
		mPaint.setTextSize(cellHeight * 0.4f);
		// ascent is negative, so this moves the baseline below the cell's middle by half the text
		// height. With ascent -20 and descent 5 in a 60 px cell, the baseline is at 30 + 7.5.
		float baseline = cellHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;

		mPaint.setColor(Color.parseColor("#757172"));
		for (int col = 0; col < COLS; col++) {
			// Column 0 is the locale's first weekday. With Monday (2) first, column 6 gives (2 - 1
			// + 6) % 7 + 1 = 1, Sunday.
			int dayOfWeek = (shown.getFirstDayOfWeek() - 1 + col) % 7 + 1;
			canvas.drawText(weekNames[dayOfWeek], (col + 0.5f) * cellWidth, baseline, mPaint);
		}

		Calendar today = Calendar.getInstance();
		clearTime(today);
		int offset = firstOffset();
		int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			int cell = offset + day - 1;
			float cx = (cell % COLS + 0.5f) * cellWidth;
			// The + 1 skips the weekday header row.
			float top = (cell / COLS + 1) * cellHeight;
			Date date = dateOf(day);
			// The order decides the look: the tapped day wins over a greyed day, which wins over
			// today. Every branch sets the colour, so the dot's colour never carries into the next
			// day.
			if (date.equals(downDate)) {
				mPaint.setColor(Color.parseColor("#e23086"));
				canvas.drawCircle(cx, top + cellHeight / 2, Math.min(cellWidth, cellHeight) * 0.4f, mPaint);
				mPaint.setColor(Color.WHITE);
			} else if (!isPickable(day)) {
				mPaint.setColor(Color.parseColor("#cfcfcf"));
			} else if (date.equals(today.getTime())) {
				mPaint.setColor(Color.parseColor("#e23086"));
			} else {
				mPaint.setColor(Color.parseColor("#333333"));
			}
			canvas.drawText(String.valueOf(day), cx, top + baseline, mPaint);
			if (points.contains(day)) {
				mPaint.setColor(Color.parseColor("#e23086"));
				canvas.drawCircle(cx, top + cellHeight * 0.85f, cellHeight * 0.05f, mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the lift acts, but returning true for every event is what keeps the rest of the
		// gesture coming after ACTION_DOWN.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int col = (int) (event.getX() / (getWidth() / (float) COLS));
			int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
			// This is the inverse of the draw formula. With 3 blank cells, a tap in the first week
			// row (row 0 once the header is taken off) at column 3 gives 0 + 3 - 3 + 1 = day 1.
			int day = row * COLS + col - firstOffset() + 1;
			// Blank cells give a day below 1 or past the month's end, and a tap at the right edge
			// can give column 7. Those taps and greyed days are ignored.
			if (row >= 0 && col < COLS && day >= 1 && day <= shown.getActualMaximum(Calendar.DAY_OF_MONTH)
					&& isPickable(day)) {
				downDate = dateOf(day);
				invalidate();
				if (onItemClickListener != null) {
					// Separate copies: the listener may change the times of the ones it gets.
					onItemClickListener.OnItemClick(new Date(downDate.getTime()),
							new Date(downDate.getTime()), new Date(downDate.getTime()));
				}
			}
		}
		return true;
	}

	public interface OnItemClickListener {
		void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
	}
}
