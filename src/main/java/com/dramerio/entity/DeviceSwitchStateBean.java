/*
 * Event payload with channel, requested state, success flag, and the error code and message on
 * failure.
 */
package com.dramerio.entity;

/**
 * Alarm push on/off request for one channel and its result; alarmstate 1 means on.
 */
public class DeviceSwitchStateBean {
    public int alarmchannel;
    public int alarmstate;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
