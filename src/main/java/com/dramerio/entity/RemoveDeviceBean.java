/*
 * DeviceManageModel.removeDevice sends it; the reply sets isSuccess before the same object is
 * posted on EventBus.
 */
package com.dramerio.entity;

/**
 * Result of removing the current device.
 */
public class RemoveDeviceBean {
    public boolean isSuccess;
    public int errorcode;
    public String errormsg = "";
}
