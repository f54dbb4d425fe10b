/*
 * Holds the three text fields of a detection record reply; each setter stores its argument as
 * given, with no parsing or checks, and the class declares no getter.
 */
package com.tallanor.client.model.machinecontrol.lg;

/**
 * Detection record reply (20031): the time range asked for and the device's value for it.
 */
public class JDetectionRecord {
	private String strStartTime;
	private String strEndTime;
	private String strValue;

	public void setStartTime(String startTime) {
		strStartTime = startTime;
	}
	public void setEndTime(String endTime) {
		strEndTime = endTime;
	}
	public void setValue(String value) {
		strValue = value;
	}
}
