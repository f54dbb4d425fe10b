/*
 * Pages through a device list by group and type, exposes the fetched devices, and requests a
 * refresh.
 */
package com.dramerio.model;

import com.tallanor.client.sdk.JDeviceBasic;

import java.util.List;

public interface ISquareDeviceModel {
	public void QueryVideoSquareDeviceList(int group, int type, int pageindex,int pagesize);
	
	public List<JDeviceBasic> getSquareDeviceList();
	
	public void refreshDeviceList();
};
