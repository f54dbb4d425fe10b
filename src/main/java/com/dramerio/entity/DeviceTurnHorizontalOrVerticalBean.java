/*
 * Both fields are strings; the flip screen treats only "1" as on.
 */
package com.dramerio.entity;

/**
 * Rotation state the device reported.
 */
public class DeviceTurnHorizontalOrVerticalBean {
    public String mTurnH;
    public String mTrunV;
}
