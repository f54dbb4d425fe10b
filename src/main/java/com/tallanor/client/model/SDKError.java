/*
 * Constants for an exception broadcast: its intent action, the extra key for the error code, and
 * the null-pointer code 5000.
 */
package com.tallanor.client.model;

public class SDKError {
    
    /**
     * 捕获到异常以后发送的广播action
     */
    public static final String ACTION_EXCEPTION = "com.dramerio.exception";
    
    /**
     * 发送的广播中携带的错误码的key值
     */
    public static final String ERROR_CODE = "errorCode";
    
    
    /**
     * exception
     */
    public static final int NULL_POINT_EXCEPTION = 5000;
}
