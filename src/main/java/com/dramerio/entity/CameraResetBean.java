/*
 * Event payload pairing the reset command string with a success flag.
 */
package com.dramerio.entity;

/**
 * Factory-reset command value and its result.
 */
public class CameraResetBean {
    public String control_switch_on;
    public boolean isSuccess;
}
