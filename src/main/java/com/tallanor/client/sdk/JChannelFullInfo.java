/*
 * Read-only view of one channel's details. The getters return the fields as stored, so an unfilled
 * object gives 0 for the id and the count and null for the name and both cloud times.
 */
package com.tallanor.client.sdk;

/**
 * One channel of a device, filled by QueryDeviceDetailInfo. Getters only: fields keep Java
 * defaults until set outside Java code. Cloud times are epoch seconds written as text.
 */
public class JChannelFullInfo {
	private int iChannelId;
	private String strChannelName;
	private int iMaxGrantNum;			//最大授权人数
	private String strCloudStartTime;	//云存储开始时间
	private String strCloudEndTime;		//云存储结束时间

	public int getChannelId() {
		return iChannelId;
	}
	public String getChannelName() {
		return strChannelName;
	}
	public int getMaxGrantNum() {
		return iMaxGrantNum;
	}
	/**
	 * Text, not a number: parse it before comparing, since in string order "999" sorts after
	 * "1000".
	 */
	public String getCloudStartTime() {
		return strCloudStartTime;
	}
	public String getCloudEndTime() {
		return strCloudEndTime;
	}
}
