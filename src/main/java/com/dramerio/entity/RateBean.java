/*
 * Pairs a display name with the rate's int value.
 */
package com.dramerio.entity;

/**
 * One stream rate of the current device.
 */
public class RateBean {
    public String name;
    public int rateValue;
}
