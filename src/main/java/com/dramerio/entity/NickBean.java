/*
 * The error text is initialised to an empty string, not null.
 */
package com.dramerio.entity;

/**
 * Nickname change request and its result.
 */
public class NickBean {
    public String nickName;
    public boolean isSuccess;
    public int errorCode;
    public String errormsg = "";
}
