/*
 * Phone and e-mail fields sit side by side, with flag choosing which one applies.
 */
package com.dramerio.entity;

/**
 * Password-reset code request by phone or e-mail (flag) and its result.
 */
public class GetResetPwdCodeBean {
    public String flag;
    public String phone;
    public String email;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
