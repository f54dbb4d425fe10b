/*
 * Read-only record of one device: counts, type, status and owner codes, identity and version
 * strings, a per-channel mask, rate settings and a set of int switch states. The class has no
 * constructor or setters, so each field keeps its default of 0 or null unless it is set from
 * outside it. Nested classes name the values for device type, owner and status. getChannelMask is
 * the only getter that derives a value instead of returning a field.
 */
package com.tallanor.client.sdk;

public class JDeviceBasic {
	private int iChannelNum;				//设备通道数
	private int iDeviceTypeId;			//设备的类型Id
	private int iDeviceParaFlag;			//设备配置参数的设置标志
	private int iDeviceStatus;			//设备状态。离线为0；
	private int iDeviceOwner;			//设备的所有者是我的还是共享的，还是广场的；
	private String strAddTime;
	
	private String strDeviceAutoId;		//设备的Id
	private String strToken;
	private String strDeviceSN;
	private String strVersion;
	/**
	 * Held as a String here, while JCloudStorageInfo keeps its upload rate as an int and
	 * AYNetSDKModel passes an int to JCameraChannelInfo.setUploadRate.
	 */
	private String strUploadRate;
	private String strLastUpdateTime;
	private String strFirstAccessTime;
	/**
	 * Read through getChannelMask, which replaces a null or empty value with one '0' per channel.
	 */
	private String channel_mask;		//通道关闭的掩码
	private String area_info;
	private String device_name;
	private String model_name;
	private String factory_name;
	private String desc_info;
	private String prev_photo_url;
	/**
	 * Stored apart from rates; nothing in this class ties it to rates.length.
	 */
	private int rate_count;
	private JRateSetting[] rates;
	
	private int iGrantState;
	private int iAlarmState;
	private int iLiveSwitch; ///   私密模式开关
	private int iScreenDirectionState;
	private int iHorizontalRotationState;
	private int iVerticalRotationState;
	private int iZoomState;
	private int iSharedControllerSwitch;
	private int iSharedPantiltSwitch;
	private int iSharedIntercomSwitch;
	
	/**
	 * 设备类型
	 */
	public class DeviceTypeId{
		public final static int Device_DVR = 1;
		public final static int Device_NVR = 2;
		public final static int Device_IPC = 3;
	}
	
	/**
	 * 设备所有者、共享等；
	 */
	public class DeviceOwner {
		public final static int Device_My = 0;				///仓库中登记过的设备；
		public final static int Device_Share = 1;
		public final static int Device_Square = 2;
		

	}
	
	/**
	 * 设备状态；
	 */
	public class DeviceStatus {
		public final static int Offline = 0;
		

	}

	public int getChannelNum() {
		return iChannelNum;
	}
	public int getDeviceTypeId() {
		return iDeviceTypeId;
	}
	public int getDeviceParaFlag() {
		return iDeviceParaFlag;
	}
	public int getDeviceStatus() {
		return iDeviceStatus;
	}
	public int getDeviceOwner() {
		return iDeviceOwner;
	}
	public String getAddTime() {
		return strAddTime;
	}
	
	public String getUploadRate() {
		return strUploadRate;
	}
	public String getDeviceSN() {
		return strDeviceSN;
	}
	public String getLastUpdateTime() {
		return strLastUpdateTime;
	}
	public String getDeviceAutoId() {
		return strDeviceAutoId;
	}
	public String getVersion() {
		return strVersion;
	}
	public String getAreaInfo() {
		return area_info;
	}
	public String getDeviceName() {
		return device_name;
	}
	public String getFirstAccessTime() {
		return strFirstAccessTime;
	}
	public String getToken() {
		return strToken;
	}
	/**
	 * The device's own mask, or all zeros for its channel count when it has no mask.
	 */
	public String getChannelMask() {
		// The mask is returned unchanged when it has at least one character.
		String channlestate=channel_mask;
		// 掩码缺失时按本设备通道数补全为全 0
		if(channlestate==null||channlestate.length()<1){
		    // Example: with no mask and getChannelNum() of 4, the loop appends four times and
		    // yields "0000"; with a channel count of 0 or less, the loop does not run and the
		    // result is the empty string.
		    channlestate="";
    		{ 
    			int i=0;
                for(i=0;i<getChannelNum();i++){
                	channlestate+="0";
                }
    		}
		}
        
		return channlestate;
	}
	
	public String getModelName() {
		return model_name;
	}
	
	public String getFactoryName() {
		return factory_name;
	}
	
	public String getDescInfo() {
		return desc_info;
	}
	
	public String getPrevPhotoUrl() {
		return prev_photo_url;
	}
	
	public int getRateCount() {
		return rate_count;
	}
	
	/**
	 * Returns the array field itself, not a copy, so changes to its elements are seen by every
	 * later caller.
	 */
	public JRateSetting[] getRates() {
		return rates;
	}
	
	public int getGrantState(){
		return iGrantState;
	}
	
	public int getAlarmState() {
		return iAlarmState;
	}
	
	public int getScreenDirectionState(){
		return iScreenDirectionState;
	}
	
	public int getHorizontalRotationState(){
		return iHorizontalRotationState;
	}
	
	public int getVerticalRotationState(){
		return iVerticalRotationState;
	}
	
	public int getZoomState() {
		return iZoomState;
	}
	
	public int getLiveSwitch(){
		return iLiveSwitch;
	}

	public int getSharedControllerSwitch(){
		return iSharedControllerSwitch;
	}

	public int getSharedPantiltSwitch(){
		return iSharedPantiltSwitch;
	}

	public int getSharedIntercomSwitch(){
		return iSharedIntercomSwitch;
	}

}
