/*
 * Event payload with a single flag, false until a sender sets it.
 */
package com.dramerio.entity;

/**
 * Asks the device list to reload.
 */
public class RefreshListDeviceInfoBean {
    public boolean refresh;
}
