/*
 * One object serves both directions: the page query is in the first four fields and the outcome is
 * in the last three.
 */
package com.dramerio.entity;

/**
 * Video-square page request and its result.
 */
public class SquareDeviceBean {
    public int group;
    public int type;
    public int pageindex;
    public int pagesize;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
