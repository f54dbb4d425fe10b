/*
 * Holds two string flags, one for horizontal and one for vertical image flipping. Each is read and
 * written through a plain getter and setter with no checking or conversion.
 */
package com.tallanor.client.model.machinecontrol;

/**
 * Image rotation of a camera (reply 60001): horizontal and vertical flip, "1" on, "0" off.
 */
public class JRotate {
	private String strTurnHorizontal;
	private String strTurnVertical;

	public String getTurnHorizontal() {
		return strTurnHorizontal;
	}
	public void setTurnHorizontal(String turnHorizontal) {
		strTurnHorizontal = turnHorizontal;
	}
	public String getTurnVertical() {
		return strTurnVertical;
	}
	public void setTurnVertical(String turnVertical) {
		strTurnVertical = turnVertical;
	}
}
