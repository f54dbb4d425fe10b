/*
 * Owned and shared devices travel in separate lists, each with its own refresh flag, beside an
 * all-devices flag, an overall result, and an error code and message.
 */
package com.dramerio.entity;

import com.tallanor.client.sdk.JDeviceBasic;

import java.util.List;

/**
 * Device-list refresh: which lists were asked for, the refreshed lists and the result.
 */
public class DeviceBean {
    public boolean isRefreshMyDeviceSuccess;
    public boolean isRefreshShareDeviceSuccess;
    public boolean isReFreshAllDevice;
    public boolean isSuccess;
    public List<JDeviceBasic> myDeviceList;
    public List<JDeviceBasic> myShareDeviceList;
    public int errorcode;
    public String errorMessage;
}
