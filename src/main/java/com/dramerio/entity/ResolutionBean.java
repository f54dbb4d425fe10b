/*
 * Pairs a rate_name string with an int rate_value for one resolution choice.
 */
package com.dramerio.entity;

/**
 * One resolution of the current device.
 */
public class ResolutionBean {
    public String rate_name;
    public int rate_value;
}
