/*
 * The error text starts as an empty string rather than null.
 */
package com.dramerio.entity;

/**
 * Logout result.
 */
public class LogoutBean {
    public boolean isSuccess;
    public int errorCode;
    public String errormsg = "";
}
