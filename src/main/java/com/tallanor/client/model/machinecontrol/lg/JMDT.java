/*
 * Holds motion detection settings as text; both getters return exactly what the setters stored,
 * null before any set, and no value is checked against the listed codes.
 */
package com.tallanor.client.model.machinecontrol.lg;

/**
 * Motion detection (reply 20001): sensitivity value "10" low, "20" middle, "30" high, and
 * switch "1" on, "0" off.
 */
public class JMDT {
	private String strValue;
	private String strSwitchControl;

	public String getValue() {
		return strValue;
	}
	public void setValue(String value) {
		strValue = value;
	}
	public String getSwitchControl() {
		return strSwitchControl;
	}
	public void setSwitchControl(String switchControl) {
		strSwitchControl = switchControl;
	}
}
