/*
 * The same object carries the name and password in and the login outcome back out.
 */
package com.dramerio.entity;

/**
 * Login request and its result.
 */
public class UserBean {
    public String userName;
    public String userPwd;
    public boolean isLoginSuccess;
    public int errorCode;
    public String errorMessage;
}
