/*
 * Holds integer error codes and matching English messages as public constants. Each int constant
 * has a String constant with the same name after its prefix, such as iNotJson and strNotJson.
 * Codes 5001 to 5018 cover bad arguments, device data and JSON errors, and 6000 and 6001 cover
 * program state. The pairing rests only on these names, since no code here maps a number to its
 * text.
 */
package com.tallanor.client.model;

public class ModelError {

	//程序异常
	public static final int iParameIsNull = 6000;
	/**
	 * Paired with strNotStart, which asks the caller to start the player first.
	 */
	public static final int iNotStart = 6001;
	
	//RequestRegCode_Mode 取值不正确
	public static final int iRequestRegCode_Mode = 5001;
	//自已和分享设备列表SIZE不正确
	public static final int iMyDeviceList_Size = 5002;
	public static final int iShareDeviceList_Size = 5003;
	
	//设备绑定人不正确
	public static final int iDeviceOwnerUndefine = 5004;
	public static final int iDeviceTokenNull = 5005;//设备token为空
	public static final int iSeekTypeUndefine = 5006;//侦测类型未定义
	public static final int iChanageRateOverRange = 5007;//设置的值超记范围
	public static final int iDeviceNull = 5008;
	public static final int iDeviceSNNoFound = 5009;
	public static final int iAlarmSize = 5010;
	/**
	 * Its message states a 128k limit, but no size check is defined in this class.
	 */
	public static final int iSpeakDataLarge = 5011;
	
	//视频广场列表错
	public static final int iVideoSquareDeviceList_Size = 5012;
	public static final int iFilePathError = 5013;
	public static final int iBuildJson = 5014;
	public static final int iParseJson = 5015;//解释JSON对象出错
	public static final int iCurDeviceNullPoint = 5016;//当前设备对象是空对象
	public static final int iCurDeviceRatesNullPoint = 5017;
	/**
	 * Highest code in the 5000 range here; the numbers from 5001 up run without gaps.
	 */
	public static final int iNotJson = 5018;
	
	/**
	 * Messages follow the same order as the codes above, so a new code should get its message
	 * under the matching name.
	 */
	public static final String strParameIsNull = "Have some parame is null";
	public static final String strNotStart = "Please start player first";
	public static final String strRequestRegCode_Mode = "RequestRegCode_Mode undefine";
	public static final String strMyDeviceList_Size = "MyDeviceList size mistakes";
	public static final String strShareDeviceList_Size = "ShareDeviceList size mistakes";
	public static final String strDeviceOwnerUndefine = "Device owner mistakes";
	public static final String strDeviceTokenNull = "Device token is null";
	public static final String strSeekTypeUndefine = "Seek type undefine";
	public static final String strChanageRateOverRange = "Change rate over range";
	public static final String strDeviceNull = "Device is null";
	public static final String strDeviceSNNoFound = "Device SN no found";
	public static final String strAlarmSize = "Alarm size mistakes";
	public static final String strSpeakDataLarge = "Speak data is too large,max size is 128k";
	public static final String strVideoSquareDeviceList_Size = "VideoSquareDeviceList size mistakes";
	public static final String strFilePathError = "File path error";
	public static final String strBuildJson = "Build json error";
	public static final String strParseJson = "Parse json error";
	public static final String strCurDeviceNullPoint = "CurDeivce null point";
	public static final String strCurDeviceRatesNullPoint = "CurDeivce Rates null point";
	public static final String strNotJson = "This is not json";
	
	
	
	
}
