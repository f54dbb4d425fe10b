/*
 * Carries the old and new password; the error text starts empty, not null.
 */
package com.dramerio.entity;

/**
 * Password change request and its result.
 */
public class PwdBean {
    public String oldPwd;
    public String newpwd;
    public boolean isSuccess;
    public int errorCode;
    public String errormsg = "";
}
