/*
 * Two read-only fields; an unfilled object reports a null name and a rate of 0, so a rate of 0
 * cannot be told apart from an unset one.
 */
package com.tallanor.client.sdk;

/**
 * One stream rate of a device (JDeviceBasic.rates): the name shown to the user and the value
 * passed back when a channel is opened. Getters only, set outside Java code.
 */
public class JRateSetting {
	private String strRateName;
	private int iRateValue;

	public String getRateName() {
		return strRateName;
	}
	public int getRateValue() {
		return iRateValue;
	}
}
