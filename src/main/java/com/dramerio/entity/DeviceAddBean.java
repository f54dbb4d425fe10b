/*
 * Event payload with the device's serial, chosen name, success flag and error details.
 */
package com.dramerio.entity;

/**
 * Add-device request (serial and name) and its result.
 */
public class DeviceAddBean {
    public String deviceId;
    public String devicename;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
