/*
 * Read-only view of one channel's cloud-storage settings; with no constructor or setters, each
 * field keeps its default of 0 or null unless it is set from outside the class.
 */
package com.tallanor.client.sdk;

public class JCloudStorageInfo {
	
	private int iIsCloud;
	private int iUploadRate;
	private int iCycle;
	private String strStartTime;
	private String strEndTime;
	private int iChannelId;
	private String strDeviceAutoId;
	
	/**
	 * Deprecated twin of getStartTime, and getSDeviceAutoId below is the twin of getDeviceAutoId;
	 * each pair returns the same field.
	 */
	@Deprecated
	public String getStrStartTime() {
		return strStartTime;
	}
	public String getStartTime() {
		return strStartTime;
	}
	public String getEndTime() {
		return strEndTime;
	}
	public int getChannelId() {
		return iChannelId;
	}
	@Deprecated
	public String getSDeviceAutoId() {
		return strDeviceAutoId;
	}
	public String getDeviceAutoId() {
		return strDeviceAutoId;
	}
	public int getCycle() {
		return iCycle;
	}
	public int getIsCloud() {
		return iIsCloud;
	}
	public int getUploadRate(){
		return iUploadRate;
	}

}
