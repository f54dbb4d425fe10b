/*
 * Event payload whose error message is initialised empty, not null.
 */
package com.dramerio.entity;

/**
 * Sharing (grant) enable request for one channel and its result.
 */
public class EnableGrantBean {
    public int channelnum;
    public boolean isSuccess;
    public int errorCode;
    public String errormsg = "";
}
