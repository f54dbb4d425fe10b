/*
 * Builds its whole layout in code in onCreate: four NumberPicker wheels in a row, then two
 * equal-width buttons. The two AlertDialogShareTime objects are shared with the caller. onCreate
 * reads their hour and minute text to set the wheels, and complete writes the wheel values back
 * before any callback runs, so the caller's objects already hold the new times when the listener
 * is called. Cancel only dismisses, leaving both objects unchanged.
 */
package com.dramerio.xview.spinnerwheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

import dramerio.lg.R;

/**
 * Start/end time picker: hour and minute wheels for the start, a dash, and hour and minute
 * wheels for the end, over Cancel and OK. The wheels open at the two AlertDialogShareTime
 * values. OK stores the picked values in them and calls both timeComplete callbacks with the
 * two-digit texts; it leaves the dialog open, so the listener decides when to dismiss it.
 */
public class AlertDialogTime extends Dialog {

	private final AlertDialogShareTime startTime;
	private final AlertDialogShareTime endTime;
	private ShareCompleteListener completeListener;
	/**
	 * These are created in onCreate, which runs when the dialog is first shown. complete reads
	 * them and is reached only from the OK button built there.
	 */
	private NumberPicker startHour, startMinute, endHour, endMinute;

	public AlertDialogTime(Context context, AlertDialogShareTime startTime, AlertDialogShareTime endTime) {
		super(context);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public void setCompleteListener(ShareCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// 16 dp in pixels; at density 2 that is 32 px on each side.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		// Hours run from 0 to 23 and minutes from 0 to 59. The stored text must parse as a whole
		// number or Integer.parseInt throws.
		startHour = wheel(context, 23, startTime.getHour(context));
		startMinute = wheel(context, 59, startTime.getMinute(context));
		endHour = wheel(context, 23, endTime.getHour(context));
		endMinute = wheel(context, 59, endTime.getMinute(context));
		wheels.addView(startHour);
		wheels.addView(label(context, ":"));
		wheels.addView(startMinute);
		wheels.addView(label(context, "  -  "));
		wheels.addView(endHour);
		wheels.addView(label(context, ":"));
		wheels.addView(endMinute);

		Button cancel = new Button(context);
		cancel.setText(R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText(R.string.sure);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});
		LinearLayout buttons = new LinearLayout(context);
		// Zero width with weight 1 gives each button half the row.
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		content.addView(wheels);
		content.addView(buttons);
		setContentView(content);
	}

	/** A wheel from 0 to max showing two digits, set to value ("07"). */
	private static NumberPicker wheel(Context context, int max, String value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Locale.US keeps the digits ASCII, so 7 shows as "07".
				return String.format(Locale.US, "%02d", value);
			}
		});
		picker.setValue(Integer.parseInt(value));
		return picker;
	}

	private static TextView label(Context context, String text) {
		TextView label = new TextView(context);
		label.setText(text);
		return label;
	}

	private void complete() {
		Context context = getContext();
		// The setters get unpadded text, such as "7" for 7. The callbacks read the times back
		// through the getters, so all four writes must come first.
		startTime.setHour(String.valueOf(startHour.getValue()), context);
		startTime.setMinute(String.valueOf(startMinute.getValue()), context);
		endTime.setHour(String.valueOf(endHour.getValue()), context);
		endTime.setMinute(String.valueOf(endMinute.getValue()), context);
		if (completeListener != null) {
			// Both callbacks fire on every OK, the combined "HH:mm" form first.
			completeListener.timeComplete(startTime.getTime(context), endTime.getTime(context));
			completeListener.timeComplete(startTime.getHour(context), startTime.getMinute(context),
					endTime.getHour(context), endTime.getMinute(context));
		}
	}

	public interface ShareCompleteListener {
		/** Start and end as "HH:mm". */
		void timeComplete(String time1, String time2);

		/** Start hour, start minute, end hour and end minute, each two digits. */
		void timeComplete(String time1Hour, String time1Min, String time2Hour, String time2Min);
	}
}
