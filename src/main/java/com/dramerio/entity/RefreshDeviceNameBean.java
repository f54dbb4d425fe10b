/*
 * Event payload with a single field, the device's new name as a string.
 */
package com.dramerio.entity;

/**
 * New name of the current device after a rename.
 */
public class RefreshDeviceNameBean {
    public String newDeviceName;
}
