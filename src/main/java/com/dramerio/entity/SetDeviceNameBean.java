/*
 * DeviceManageModel.setDeviceName sends it under setdevicename; the reply sets isSuccess and posts
 * it.
 */
package com.dramerio.entity;

/**
 * Rename request for the current device and its result.
 */
public class SetDeviceNameBean {
    public String newDeviceName;
    public boolean isSuccess;
    public int errorCode;
    public String errormsg = "";
}
