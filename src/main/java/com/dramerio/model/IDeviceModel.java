/*
 * Callers read the two lists directly, or search them by name, and call a refresh method when the
 * lists must be updated; the answer comes as a DeviceBean. setCurrentPlayerVideoIndex and
 * setCurrentPayerVideoSN both select the current device, one by position and one by serial number,
 * from the list that deviceType names.
 */
package com.dramerio.model;

import com.tallanor.client.sdk.JDeviceBasic;

import java.util.List;

/**
 * Own and shared device lists, read from the client model; refreshes are answered by a posted
 * DeviceBean. deviceType picks the list the current device is chosen from.
 */
public interface IDeviceModel {
	public List<JDeviceBasic> getDeviceList();

	public List<JDeviceBasic> getShareDeviceList();

	public List<JDeviceBasic> getSearchMyDeviceList(String name);

	public List<JDeviceBasic> getSearchMyShareDeviceList(String name);

	public void refreshMyDeviceList();

	public void refreshShareDeviceList();

	public void refreshAllDeviceList();

	public void setCurrentPlayerVideoIndex(int deviceType, int index);

	public void setCurrentPayerVideoSN(int deviceType, String sn);

	public String getChannelMask();
}
