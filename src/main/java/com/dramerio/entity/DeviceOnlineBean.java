/*
 * Pairs a device id string with a success flag; nothing else.
 */
package com.dramerio.entity;

public class DeviceOnlineBean {
    public String deviceid;
    public boolean isSuccess;
}
