/*
 * Every card field is a String, so the sizes need parsing before any arithmetic; isSuccess decides
 * whether to read them or the error fields.
 */
package com.dramerio.entity;

/**
 * TF-card state the device reported (value code, sizes, recording switch) or the query error.
 */
public class SDCardInfoBean {
    public String value;
    public String total_v;
    public String free_v;
    public String switch_record;
    public String control;
    public boolean isSuccess;
    public int errorCode;
    public String errorString;
}
