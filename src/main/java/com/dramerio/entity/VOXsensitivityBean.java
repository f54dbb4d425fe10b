/*
 * Serves both directions: value and switchControl are sent, jVOX is read back, and each of the
 * four flags records the outcome of one step.
 */
package com.dramerio.entity;

import com.tallanor.client.model.machinecontrol.lg.JVOX;

/**
 * Sound-detection sensitivity: the value and switch sent, or the JVOX the device reported, and
 * which step succeeded.
 */
public class VOXsensitivityBean {
    public String value;
    public String switchControl;
    public int currentPostion;
    public boolean isSuccess;
    public boolean isSetSuccess;
    public boolean isQuerySuccess;
    public boolean isSetSwitchSuccess;
    public JVOX jVOX;
}
