/*
 * Event payload holding a single int state, which is 0 unless set.
 */
package com.dramerio.entity;

/**
 * Alarm switch state handed back to the device settings page.
 */
public class DeviceAlarmStateBean {
    public int alarmstate;
}
