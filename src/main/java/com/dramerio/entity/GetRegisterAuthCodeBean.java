/*
 * Holds both a phone and an e-mail field; flag tells which one the request uses.
 */
package com.dramerio.entity;

/**
 * Registration code request by phone or e-mail (flag) and its result.
 */
public class GetRegisterAuthCodeBean {
    public String flag;
    public String phone;
    public String email;
    public boolean isSuccess;
    public int errorCode;
    public String errorMessage;
}
