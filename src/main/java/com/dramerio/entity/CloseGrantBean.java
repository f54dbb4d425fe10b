/*
 * Event payload whose error text starts empty rather than null.
 */
package com.dramerio.entity;

/**
 * Sharing (grant) disable request for one channel and its result.
 */
public class CloseGrantBean {
    public int channelnum;
    public boolean isSuccess;
    public int errorCode;
    public String errormsg = "";
}
