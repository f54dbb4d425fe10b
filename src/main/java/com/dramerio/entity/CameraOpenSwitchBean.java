/*
 * Event payload with channel, requested state, success flag and the platform's error code and
 * message.
 */
package com.dramerio.entity;

/**
 * Camera on/off (privacy mode) request and result; alarmstate 0 means opened, 1 closed.
 */
public class CameraOpenSwitchBean {
    public int alarmchannel;
    public int alarmstate;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
