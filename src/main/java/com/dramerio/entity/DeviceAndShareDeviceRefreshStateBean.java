/*
 * Two independent flags, one per list, both false until set.
 */
package com.dramerio.entity;

/**
 * Tells the device list which list to redraw after the player closes.
 */
public class DeviceAndShareDeviceRefreshStateBean {
    public boolean mydevicerefresh;
    public boolean sharedevicerefresh;
}
