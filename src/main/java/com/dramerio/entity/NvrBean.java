/*
 * Start and end times come in two parallel int arrays, matched by index.
 */
package com.dramerio.entity;

/**
 * Recorded time ranges of one history query.
 */
public class NvrBean {
    public boolean isSuccess;
    public int[] startTimeArr;
    public int[] endTimeArr;
}
