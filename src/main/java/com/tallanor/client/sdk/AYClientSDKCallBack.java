/*
 * Defines the callback a caller implements to receive reports from the SDK: status messages as an
 * int code plus text, play-state changes keyed by device id and channel, NVR history for one year
 * and month as two int arrays, and raw OEM bytes with a length. The nested MessageNum class
 * gathers the int codes in numeric bands, such as 101–103 for entry config, 111–115 for device
 * queries and 121–130 for sessions.
 */
package com.tallanor.client.sdk;

public interface AYClientSDKCallBack {
	/**
	 * A class nested in an interface is implicitly public and static, so these codes are read as
	 * AYClientSDKCallBack.MessageNum.X without any instance.
	 */
	static class MessageNum{
		public static final int AY_UNKNOWN = 0;
		public static final int AY_START_TASK = 1;
		public static final int AY_ERROR = 2;
		public static final int AY_STRINGMSG = 3;
		/**
		 * Codes 4 to 7 are not assigned here, so a switch over these constants has no case for
		 * them and they fall to its default.
		 */
		public static final int AY_STOP_TASK = 8;

		public static final int AY_START_GET_ENTRY_CONFIG = 101;
		public static final int AY_GET_ENTRY_CONFIG_FAILD = 102;
		public static final int AY_GET_ENTRY_CONFIG_SUCCESS = 103;

		public static final int AY_START_QUERY_DEVICE = 111;
		public static final int AY_QUERY_DEVICE_INVALIDMSG = 112; //连接成功但返回消息不正确
		public static final int AY_QUERY_DEVICE_BUT_NOTCONNECTED = 113;//未连接网络，但返回消息正确。
		public static final int AY_QUERY_DEIVCE_SUCCESS= 114;//连接成功，连接返回消息正确。
		public static final int AY_QUERY_DEVICE_FAILD= 115;//连接失败
		
		public static final int AY_ERROR_HAS_NO_TOKEN = 201; //第一次却没有token
		public static final int AY_ERROR_FORCE_OFFLINE = 202; //被强制下线
		public static final int AY_TOKEN_INVALID = 401; //token 已经无效

		
		/**
		 * Out of order with the other session codes, which run 121 to 127, so a range test such as
		 * 121 <= code <= 127 would not catch this value 130.
		 */
		public static final int AY_SESSION_FAILD = 130; //通道断开
		public static final int AY_SESSION_START = 121; //开始通道连接
		public static final int AY_SESSION_CONNECTFAILD = 122; //连接一次失败
		public static final int AY_SESSION_LOGIN_FAILD = 123; //通道登录一次失败
		public static final int AY_SESSION_LOGIN_SUCCESS = 124;//通道登录成功 
		public static final int AY_SESSION_DISCONNECT = 125;// 取消了连接
		
		public static final int AY_SESSION_RECV_KEY_FRAME = 126; //接收到设备数据
		public static final int AY_SESSION_RECV_TS = 127; //接收到设备报文
		
		public static final int AY_SESSION_HAS_TFCARD_YES = 311; //设备有卡可录像
		public static final int AY_SESSION_HAS_TFCARD_NO = 312; //设备无卡无法录像

		public static final int AY_SESSION_PRIVATE_MODE_OPEN = 313; //设备开了私密模式
		public static final int AY_SESSION_PRIVATE_MODE_CLOSE = 314; //设备关了私密模式
		
		//接入中心资源替换消息
		public final static int AY_ACCESS_REPLACE = 120073;
		
		public static final int AY_DEBUG_MSG= 301;//调试用消息
		
		public static final int AY_NET_STAT= 302;//网络状况检测消息

	}
	
	void OnStatusMsg(int iMsgNum, String strMsgcontent);
	
	void OnPlaystateChange(String strDeviceAutoId, int iChannelId, int iState, int iSubState, String strMessage);
	
	void OnNvrHistoryList(String strDeviceAutoId, int iChannelId, int iYear, int iMonth, int pDaysOfMonth[], int pHistoryState[]);

	void OnRecvOEMData(byte [] pContent, int iLen);
}
