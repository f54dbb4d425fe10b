/*
 * Mutable record of one alarm schedule, with the id and times kept as text and the channel and
 * interval as ints. Only the device auto id has a setter and no getter. Start and end are neither
 * compared nor range-checked here, so a span crossing midnight such as "79200" to "21600" is
 * stored exactly as given.
 */
package com.tallanor.client.sdk;

/**
 * One alarm schedule of a device channel. setId is given by the platform when the setting is
 * added; the app writes start and end as seconds after midnight.
 */
public class JAlarmSetting {
	private String strSetId;
	private String strStartTime;
	private String strEndTime;
	private int iChannelId;
	private String strDeviceAutoId;
	private int iInterval;

	public String getSetId() {
		return strSetId;
	}
	public void setSetId(String setId) {
		strSetId = setId;
	}
	public String getStartTime() {
		return strStartTime;
	}
	public void setStartTime(String startTime) {
		strStartTime = startTime;
	}
	public String getEndTime() {
		return strEndTime;
	}
	public void setEndTime(String endTime) {
		strEndTime = endTime;
	}
	public int getChannelId() {
		return iChannelId;
	}
	public void setChannelId(int channelId) {
		iChannelId = channelId;
	}
	public void setDeviceAutoId(String deviceAutoId) {
		strDeviceAutoId = deviceAutoId;
	}
	public int getInterval() {
		return iInterval;
	}
	public void setInterval(int interval) {
		iInterval = interval;
	}
}
