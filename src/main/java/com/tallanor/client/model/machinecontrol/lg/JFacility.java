/*
 * Carries a camera's preset data as text: a list of JFacilityInfo entries, and separately the
 * index and value of one changed preset. Nothing links the two parts, so setting the index or
 * value leaves the list untouched. The list is stored and returned as the same reference, so
 * changes made through getListValue show in this object.
 */
package com.tallanor.client.model.machinecontrol.lg;

import java.util.ArrayList;
import java.util.List;

/**
 * Presets of a camera: the list from reply 20051, and the index and value of the last single
 * change from reply 20052.
 */
public class JFacility {
	private ArrayList<JFacilityInfo> mListValue;
	private String strIndex;
	private String strValue;

	/**
	 * One preset: its index (0-7) and the x, y, z position stored under it.
	 */
	public class JFacilityInfo {
		/**
		 * The inner class is not static, so each instance needs an enclosing JFacility, for
		 * example facility.new JFacilityInfo().
		 */
		private String strInfoIndex;
		private String strX;
		private String strY;
		private String strZ;

		public String getInfoIndex() {
			return strInfoIndex;
		}
		public void setInfoIndex(String infoIndex) {
			strInfoIndex = infoIndex;
		}
		public String getX() {
			return strX;
		}
		public void setX(String x) {
			strX = x;
		}
		public String getY() {
			return strY;
		}
		public void setY(String y) {
			strY = y;
		}
		public String getZ() {
			return strZ;
		}
		public void setZ(String z) {
			strZ = z;
		}
	}

	public List<JFacilityInfo> getListValue() {
		return mListValue;
	}
	/**
	 * Keeps the caller's list itself, not a copy; passing null makes getListValue return null.
	 */
	public void setListValue(ArrayList<JFacilityInfo> listValue) {
		mListValue = listValue;
	}
	public void setIndex(String index) {
		strIndex = index;
	}
	public void setValue(String value) {
		strValue = value;
	}
}
