/*
 * Value object for one video channel, identified by all three fields together.
 */
package com.tallanor.client.sdk;

/**
 * One video channel: device SN, channel index and upload rate. Two objects with the same three
 * values are equal, so a freshly built object finds its entry in a list.
 */
public class JCameraChannelInfo {
	private String strDeviceId;	//设备SN
	private int iChannelIdx;	//通道号
	private int iUploadRate;	//码流

	public void setDeviceId(String deviceId) {
		strDeviceId = deviceId;
	}
	public void setChannelIdx(int channelIdx) {
		iChannelIdx = channelIdx;
	}
	public void setUploadRate(int uploadRate) {
		iUploadRate = uploadRate;
	}
	public String getDeviceId() {
		return strDeviceId;
	}

	/**
	 * Compares all three fields, null-safe on the serial. Changing a field through a setter after
	 * the object is in a HashSet or HashMap changes its hash, so the collection can no longer find
	 * it.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof JCameraChannelInfo))
			return false;
		JCameraChannelInfo c = (JCameraChannelInfo) o;
		return iChannelIdx == c.iChannelIdx && iUploadRate == c.iUploadRate
				&& (strDeviceId == null ? c.strDeviceId == null : strDeviceId.equals(c.strDeviceId));
	}

	@Override
	public int hashCode() {
		// Mixes the same fields as equals with factor 31; for example a null serial, channel 1 and
		// rate 2 give (0 * 31 + 1) * 31 + 2 = 33.
		return ((strDeviceId == null ? 0 : strDeviceId.hashCode()) * 31 + iChannelIdx) * 31 + iUploadRate;
	}
}
