/*
 * Starts access-point network setup for a device through one shared instance. The full ap call
 * passes the SSID, password and optional static addressing to the SDK. When the SDK call fails, it
 * asks the client model to refresh its last error and returns false.
 */
package com.tallanor.client.model.devicenetconfig;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.ILog;
import com.tallanor.client.sdk.AYClientSDKModel;

public class APConnect {
	private static final String TAG = "__DeviceConnect";
	//单例
	private static final APConnect mDeviceConnect = new APConnect();
    
    
    public static APConnect getInstance() {
        return mDeviceConnect;
    } //获取单例
    
    public boolean ap(String ssid,String password,String ip,String mask,String gateway,String dns1,String dns2) {
    	ILog.i(TAG, "start ap, ssid:"+ssid);
    	if (AYClientSDKModel.getInstance().ConfigDeviceNetInfo_APMode(ssid, password, ip, mask, gateway, dns1, dns2)) {
    		return true;
    	}else {
    		ClientModel.getClientModel().refreshLastError();
    	}
    	return false;
    }
    
    /**
     * Passes null for ip, mask, gateway and both DNS fields, so the SDK receives only the SSID and
     * password.
     */
    public boolean ap(String ssid,String password) {
    	return ap(ssid,password,null,null,null,null,null);
    }

}
