/*
 * AccountModel.resetPwd and resetPwdByEmail both send it; either reply sets isSuccess and posts
 * this same instance.
 */
package com.dramerio.entity;

/**
 * Password reset request and its result.
 */
public class ResetPwdBean {
    public String userName;
    public String pwd;
    public String authCode;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
