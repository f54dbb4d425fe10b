/*
 * Event payload with channel, rate and success flag, plus an error code and message.
 */
package com.dramerio.entity;

/**
 * Cloud-storage enable request (channel and save type) and its result.
 */
public class EnableCloundBean {
    public int channel;
    public int rate;
    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;
}
