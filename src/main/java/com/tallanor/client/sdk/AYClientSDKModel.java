/*
 * Wraps the native client SDK in one Java object. The first use of the class loads the native
 * libraries and builds the only instance, which getInstance hands out. Most operations are native
 * methods that return boolean and take SDK model objects or ArrayLists as arguments, so the
 * boolean is their only direct result. Integer constants name the sub-operation codes for user
 * settings, device and channel settings, registration-code mode and camera channel control.
 */
package com.tallanor.client.sdk;

import java.util.ArrayList;

public class AYClientSDKModel{

	/**
	 * These codes are numbered from 1 with no gaps, and the DeviceChannelConfig_ codes reuse the
	 * same numbers, so a code from one set passed where the other is expected is read as a
	 * different action; 1 means Set_Nick_Name here but Set_Device_Name there.
	 */
	public static final int UserConfig_Set_Nick_Name = 1;
	public static final int UserConfig_Change_Password = 2;
	public static final int UserConfig_Get_Nick_Name = 3;

	/**
	 * From 3 on the codes come in enable/disable pairs, odd for enable and the next even for
	 * disable, for example Enable_Alarm 9 and Disable_Alarm 10; 1 and 2 are the two rename codes.
	 */
	public static final int DeviceChannelConfig_Set_Device_Name = 1;
	public static final int DeviceChannelConfig_Set_Channel_Name = 2;
	public static final int DeviceChannelConfig_Enable_Grant = 3;
	public static final int DeviceChannelConfig_Disable_Grant = 4;
	public static final int DeviceChannelConfig_Set_Public = 5;
	public static final int DeviceChannelConfig_Close_Public = 6;
	public static final int DeviceChannelConfig_Enable_CloudStorage = 7;
	public static final int DeviceChannelConfig_Disable_CloudStorage = 8;
	public static final int DeviceChannelConfig_Enable_Alarm = 9;
	public static final int DeviceChannelConfig_Disable_Alarm = 10;
	public static final int DeviceChannelConfig_Enable_PrivateModel = 11;
	public static final int DeviceChannelConfig_Disable_PrivateModel = 12;
	public static final int DeviceChannelConfig_Enable_SharedControllerSwitch = 13;
	public static final int DeviceChannelConfig_Disable_SharedControllerSwitch = 14;
	public static final int DeviceChannelConfig_Enable_SharedPantiltSwitch = 15;
	public static final int DeviceChannelConfig_Disable_SharedPantiltSwitch = 16;
	public static final int DeviceChannelConfig_Enable_SharedIntercomSwitch = 17;
	public static final int DeviceChannelConfig_Disable_SharedIntercomSwitch = 18;

	public static final int RequestRegCode_Mode_Register   = 1;
	public static final int RequestRegCode_Mode_ChangeWord = 2;

	/**
	 * Action codes 1 to 9 sit beside two separate values: Quit at 0x1000 (4096) and the
	 * 0x2001–0x2006 group (8193–8198). AYNetSDKModel declares the same names with the same values,
	 * so a change here must be made there too or the two sets disagree.
	 */
	public static final int CameraChannel_Control_Quit = 0x1000;
	public static final int CameraChannel_Control_Start = 1;
	public static final int CameraChannel_Control_LiveAndPlay = 2;
	public static final int CameraChannel_Control_SeekAndPlay = 3;
	public static final int CameraChannel_Control_StopPlay = 4;
	public static final int CameraChannel_Control_PTZ = 5;
	public static final int CameraChannel_Control_Speak = 6;
	public static final int CameraChannel_Control_Machine_ctrl = 7;
	public static final int CameraChannel_Control_Text = 8;
	public static final int CameraChannel_Control_QueryNVRHistory = 9;

	public static final int CameraChannel_Control_Active = 0x2001;
	public static final int CameraChannel_Control_DisActive = 0x2002;
	public static final int CameraChannel_Control_Pause = 0x2003;
	public static final int CameraChannel_Control_Resume = 0x2004;
	public static final int CameraChannel_Control_SetSoundVolume = 0x2005;
	public static final int CameraChannel_Control_QueryOtherHistory = 0x2006;

	// singleton
	private static final AYClientSDKModel single;

	static {
		// Runs once, when the class is first initialized. Every native method is resolved against
		// these libraries, so they are loaded before the instance is created. If one fails to
		// load, System.loadLibrary throws UnsatisfiedLinkError, class initialization fails, and
		// later use of the class throws NoClassDefFoundError.
		System.loadLibrary("yuv");
		System.loadLibrary("ijkffmpeg");
		System.loadLibrary("ayc_player");
		System.loadLibrary("AYClient_SDK_Android");
		// Assigned only after all four libraries load, so getInstance never returns an object
		// whose native methods are unbound.
		single = new AYClientSDKModel();
	}

	/**
	 * Private, so the static single field holds the only instance.
	 */
	private AYClientSDKModel() {
	}

	public static AYClientSDKModel getInstance() {
		return single;
	}

	//API
	/*
	 * 初始化SDK。
	 */
	public native boolean InitSDK();


	/*
	 * SDK 回调函数，实现AYClientSDKCallBack 并实现该函数传入SDK。回调函数用于回调异步信息。
	 */
	public native void SetCallBack(AYClientSDKCallBack cb);

	/*
	 * 取SDK 版本号
	 */
	public native String GetVersion();

	/*
	 * 取jar文件版本号
	 */
	public native String GetJarVersion();

	/*
	 * 设置oem传来的特殊识别码
	 */
	public native void SetOemKey(String strOemKey);

	/**
	 * Returns nothing, so unlike the boolean methods this call gives no sign of success.
	 */
	public native void SetCompanyMode(String strCompanyMode);

	public native void SetLanguage(String strLanguage);


	/**
	 * 取API对象产生的最后一个错误码
	 */
	public native int GetLastErrorCode();

	/**
	 * 取API对象产生的最后一个错误信息
	 */
	public native String GetLastErrorDesc();

	/*
	 * 用户登录，必须是已经注册过的有效用户才能登录。
	 */
	public native boolean Login(String userName, String userPwd);

	/*
	 * 找回账号。
	 */
	public native boolean RetrieveAccount(String user,  String mobileOrEmail,  String password);

	/*
	 * 注销当前已登录的用户。
	 */
	public native boolean Logout();

	/*
	 * 注册新用户
	 */
	public native boolean Register(String user,  String userPwd,  String code);

	/*
	 * 用户修改个人信息相关，
	 * config的类型为 UserConfig_ 开头的常量。
	 */
	public native boolean UserConfig(int config,  JAYSDKParam param);


	/**
	 * mode takes one of the two RequestRegCode_Mode_ constants, Register (1) or ChangeWord (2).
	 */
	public native boolean RequestRegCode(String phone,  int mode);


	/*
	 * 取得当前用户信息。
	 */
	public native boolean GetUserInfo(JUserInfo pUserInfo);

	/*
	 * 查询用户设备层管理的信息列表，设备列表包括私仓和共仓的设备。
	 */
	public native boolean QueryDeviceList(ArrayList<JDeviceBasic> pMyDevice, ArrayList<JDeviceBasic> pOtherDevice);

	public native int QueryPhoneType(String pBrand);

	public native void SetPhoneInfo(int phoneType, int osVersion);

	public native boolean QueryVideoSquareDeviceList(int startIdx, int batchSize, int sortType,int deviceAttribute, ArrayList<JDeviceBasic> pVideoSquareDeviceList );


	/*
	 * 查询设备的配置参数。
	 */
	public native boolean QueryDeviceDetailInfo(JDeviceBasic pDeviceInfo,  ArrayList<JChannelFullInfo> pChannel);

	public native boolean QueryVideoSquareDeviceDetailInfo(int squareId,  int deviceId, JDeviceBasic pDeviceInfo);

	/*
	 * 添加设备到自己的列表中
	 */
	public native boolean AddDevice(String deviceUserName,  String devicePassword,  JDeviceBasic pDeviceInfo);

	/*
	 * 从列表中移除或者忽略掉设备
	 */
	public native boolean RemoveDevice(JDeviceBasic pDeviceInfo);

	public native boolean CheckDeviceOnline(String strDeviceId);

	public native boolean ConfigDeviceNetInfo_APMode(String strParam1, String strParam2, String strParam3, String strParam4, String strParam5, String strParam6, String strParam7);

	/**
	 * 配置设备。
	 */
	public native boolean DeviceConfig(JDeviceBasic pDeviceInfo,  int iConfig,  JAYSDKParam deviceParam);

	/**
	 * 查询云存储配置.
	 */
	public native boolean CloudStorage(JDeviceBasic pDeviceInfo, JCloudStorageInfo pCloudInfo);

	/**
	 * 获取设备的授权用户配置。
	 * 该函数将把设备的共享用户名列表返回给调用程序。
	 */
	public native boolean GetGrantUsers(JDeviceBasic pDeviceInfo,  ArrayList<String> sGrantUsers);

	/**
	 * 设置设备的报警配置。
	 */
	public native boolean AddAlarmSetting(JDeviceBasic pDeviceInfo,  JAlarmSetting pAlarmSetting);

	/**
	 * 获取设备的报警配置。
	 */
	public native boolean GetAlarmSettings(JDeviceBasic pDeviceInfo,  ArrayList<JAlarmSetting> sAlarmSetting);

	/**
	 * 删除设备的报警配置。
	 */
	public native boolean RemoveAlarmSetting(JDeviceBasic pDeviceInfo,  JAlarmSetting pAlarmSetting);

	public native boolean ShareThirdPlatform(String strPlatform, JDeviceBasic pDeviceInfo, int iParam1, int iParam2, int iParam3, String strParam, JShareThird pShareThird);

	/**
	 * 截取设备某个通道的画面并保存到指定路径。
	 */
	public native boolean GetScreenShot(JCameraChannelInfo pCameraChannel,  String strPath);

	/**
	 * 控制设备某个通道的视频播放.
	 */
	public native boolean ControlCameraChannel(JCameraChannelInfo pCameraChannel,  int iConfig,  JAYSDKParam pCameraParam);

	/**
	 * AYNetSDKModel.StartRecord calls this with a JCameraChannelInfo built from a device id, a
	 * channel index and an upload rate.
	 */
	public native boolean StartRecord(JCameraChannelInfo pCameraChannel, String strPath);

	/**
	 * Takes no path. AYNetSDKModel.StopRecord builds its channel descriptor the same way
	 * StartRecord does.
	 */
	public native boolean StopRecord(JCameraChannelInfo pCameraChannel);

    public native boolean GetPushMessage(ArrayList<String> pMessage);

}
