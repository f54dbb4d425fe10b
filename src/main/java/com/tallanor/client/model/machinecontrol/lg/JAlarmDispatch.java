/*
 * Stores three strings, each assigned unchanged by its own setter. The class defines no getters
 * and no validation.
 */
package com.tallanor.client.model.machinecontrol.lg;

/**
 * Alarm push setting (reply 20061): switch and the daily time range.
 */
public class JAlarmDispatch {
	private String strSwitch;
	private String strStartTime;
	private String strEndTime;

	public void setSwitch(String switchControl) {
		strSwitch = switchControl;
	}
	public void setStartTime(String startTime) {
		strStartTime = startTime;
	}
	public void setEndTime(String endTime) {
		strEndTime = endTime;
	}
}
