/*
 * Carries the account name, password and code, plus the outcome with an error code and message.
 */
package com.dramerio.entity;

/**
 * Registration request and its result.
 */
public class RegisterBean {
    public String registerName;
    public String pwd;
    public String authCode;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
