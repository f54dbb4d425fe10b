/*
 * Keeps an SD card reply as four text fields with paired getters and setters. The values are
 * stored unparsed, so the status and record codes are compared as strings and the sizes must be
 * parsed before any arithmetic.
 */
package com.tallanor.client.model.machinecontrol.lg;

/**
 * SD card state (reply 20041): value 5 damaged, 10 busy, 20 ready, 30 no card; switch_record
 * "0" off, "1" continuous, "2" motion; total and free space. The reply carries no control
 * field, so getControl stays null.
 */
public class JSDCard {
	/**
	 * Status code as text, for example "20"; compare it with equals, not ==.
	 */
	private String strValue;
	private String strSwitchRecord;
	private String strTotalValue;
	private String strFreeValue;
	private String strControl;

	public String getValue() {
		return strValue;
	}
	public void setValue(String value) {
		strValue = value;
	}
	public String getSwitchRecord() {
		return strSwitchRecord;
	}
	public void setSwitchRecord(String switchRecord) {
		strSwitchRecord = switchRecord;
	}
	public String getTotalValue() {
		return strTotalValue;
	}
	public void setTotalValue(String totalValue) {
		strTotalValue = totalValue;
	}
	public String getFreeValue() {
		return strFreeValue;
	}
	public void setFreeValue(String freeValue) {
		strFreeValue = freeValue;
	}
	public String getControl() {
		return strControl;
	}
}
