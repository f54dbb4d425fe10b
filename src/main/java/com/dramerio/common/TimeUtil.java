/*
 * Converts between the device's seconds and hour:minute values: one method compares two clock
 * times, and the other formats a count of seconds.
 */
package com.dramerio.common;

import java.util.Locale;

/**
 * Times of day for the alarm schedules, which the device keeps as seconds after midnight.
 */
public class TimeUtil {

	/**
	 * True when the start time startHour:startMin comes before the end time endHour:endMin on
	 * the same day. Note the argument order: both hours, then both minutes.
	 */
	public static boolean timeIsOk(String startHour, String endHour, String startMin, String endMin) {
		int start = Integer.parseInt(startHour) * 60 + Integer.parseInt(startMin);
		int end = Integer.parseInt(endHour) * 60 + Integer.parseInt(endMin);
		// Equal times give false, and so does a range across midnight such as 22:00 to 06:00.
		return start < end;
	}

	/**
	 * Seconds after midnight as "HH:mm", e.g. "30600" gives "08:30".
	 */
	public static String getFormTime(String seconds) {
		int value = Integer.parseInt(seconds);
		// Hours are not wrapped, so "90000" gives "25:00".
		return String.format(Locale.US, "%02d:%02d", value / 3600, value % 3600 / 60);
	}
}
