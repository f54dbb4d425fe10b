/*
 * Stand-in for com.linkcard.zerolink.WifiAdmin from the zero-link Wi-Fi setup library, which no
 * registry serves. Only the member the app calls: IsExsits asks Android's WifiManager for the
 * saved network with the given SSID.
 */
package com.linkcard.zerolink;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiAdmin {

	private WifiManager mWifiManager;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns the saved configuration whose SSID is the given name (saved SSIDs are quoted), or
	 * null when there is none.
	 */
	public WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
		if (existingConfigs == null) {
			return null;
		}
		for (WifiConfiguration existingConfig : existingConfigs) {
			if (("\"" + SSID + "\"").equals(existingConfig.SSID)) {
				return existingConfig;
			}
		}
		return null;
	}
}
