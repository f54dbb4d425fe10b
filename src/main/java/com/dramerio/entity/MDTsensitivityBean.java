/*
 * Separate flags cover the set, query and switch steps beside the overall isSuccess, so one
 * payload serves each step.
 */
package com.dramerio.entity;

import com.tallanor.client.model.machinecontrol.lg.JMDT;

/**
 * Motion-detection sensitivity: the value and switch sent, or the JMDT the device reported, and
 * which step succeeded.
 */
public class MDTsensitivityBean {
    public String value;
    public String switchControl;
    public int currentPostion;
    public boolean isSuccess;
    public boolean isSetSuccess;
    public boolean isQuerySuccess;
    public boolean isSetSwitchSuccess;
    public JMDT jMDT;
}
