/*
 * Both command fields are strings; errors arrive as a code and a text.
 */
package com.dramerio.entity;

/**
 * TF-card operation (format or recording switch) and its error.
 */
public class FormatSDCardBean {
    public String operate;
    public String switch_record;
    public int errorCode;
    public String errorString;
}
