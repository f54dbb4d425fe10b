/*
 * Carries one schedule plus three success flags, one each for listing, deleting and adding, with
 * an error code and message for failures.
 */
package com.dramerio.entity;

import com.tallanor.client.sdk.JAlarmSetting;

/**
 * Motion-alarm schedule request and result; the flag that is true names the operation that
 * succeeded.
 */
public class AlarmSettingBean {
    public JAlarmSetting alarm;
    public boolean isListSuccess;
    public boolean isDelSsuccess;
    public boolean isAddssuccess;
    public int errorCode;
    public String errorMessage;
}
