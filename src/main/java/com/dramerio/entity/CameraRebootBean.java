/*
 * Event payload pairing the command string with a success flag.
 */
package com.dramerio.entity;

/**
 * Reboot command value and its result.
 */
public class CameraRebootBean {
    public String control_switch_on;
    public boolean isSuccess;
}
