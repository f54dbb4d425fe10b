/*
 * Event payload with the channel, a success flag, and the error code and text.
 */
package com.dramerio.entity;

/**
 * Cloud-storage disable request for one channel and its result.
 */
public class CloseCloundBean {
    public int channelnum;
    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;
}
