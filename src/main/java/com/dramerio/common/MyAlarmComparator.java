/*
 * Compares two schedules as ints parsed from their time strings, for sorting a schedule list.
 */
package com.dramerio.common;

import com.tallanor.client.sdk.JAlarmSetting;

import java.util.Comparator;

/**
 * Orders alarm schedules by start time, then by end time (both seconds after midnight).
 */
public class MyAlarmComparator implements Comparator<JAlarmSetting> {

	@Override
	public int compare(JAlarmSetting lhs, JAlarmSetting rhs) {
		// A time that is not a number makes the sort throw NumberFormatException; e.g. 3600 sorts
		// before 7200.
		int result = Integer.compare(Integer.parseInt(lhs.getStartTime()), Integer.parseInt(rhs.getStartTime()));
		if (result == 0) {
			result = Integer.compare(Integer.parseInt(lhs.getEndTime()), Integer.parseInt(rhs.getEndTime()));
		}
		return result;
	}
}
