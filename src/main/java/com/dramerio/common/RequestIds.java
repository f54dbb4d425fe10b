/*
 * Holds string identifiers for requests and actions, grouped as session and playback control,
 * account and device management, and alarm and device settings. Every value in the class is
 * distinct, including near pairs such as "pauseplayer" and "pauseplay", so each names one action;
 * new values should stay distinct too. All fields are static final String literals, hence
 * compile-time constants copied into each class that uses them, so a changed value reaches those
 * classes only when they are rebuilt.
 */
package com.dramerio.common;

public class RequestIds {

    /**
     * Session, playback and camera-control identifiers. The string value, not the constant name,
     * is the identifier, so renaming a constant changes nothing for its users while editing a
     * value changes what every user receives.
     */
    public  final static String	LOGIN_REQUEST_ID			            = "login";
	public  final static String SDCARDINFO								="sdcardinfo";
	public  final static String LOGOUT				                        = "logout";
    public final static String START_RECORD						    =	"startrecord";
    public final static String STOP_RECORD			                =	"stoprecord";
    /**
     * PAUSE_PLAYER ("pauseplayer") and PAUSE_PLAY ("pauseplay") differ only in their last two
     * letters; keep them apart when editing either.
     */
    public final static String PAUSE_PLAYER 		                =   "pauseplayer";
    public final static String QUERY_FACILITY		                =   "queryfacility";
    public final static String SET_FACILITY			                =   "setfacility";
    public final static String PLAY_BACK							=	"playback";
    public final static String ZOOM_IN								=	"zoomin";
    public final static String ZOOM_OUT								=	"zoomout";
    public final static String MOVE_CAMERA_RIGHT					=	"move_right";
    public final static String MOVE_CAMERA_LEFT					    =	"moeve_left";
    public final static String MOVE_CAMERA_DOWN					    =	"move_down";
    public final static String MOVE_CAMERA_UP						=	"move_up";
    public final static String STOP_MOVE							=	"stop_move";
    public final static String CAPTURE_SCREEN						=	"capturescreen";
    public final static String PAUSE_PLAY							=	"pauseplay";
    public final static String OPEN_VOICE							= 	"open_voice";
    public final static String CLOSE_VOICE							=	"close_voice";
    public final static String OPEN_GRANT							=	"open_grant";
    public final static String SET_LOCATION_FILE_NAME				=	"setlocationfilename";
    public final static String CLOSE_GRANT							=	"close_grant";
    public final static String RESUME_PLAY                          =  	"resumeplay";
    public final static String QUIT_VIDEO_PLAYER                    =  "quitvideoplayer";
    public final static String REFRESH_VIDEO                        =  "refreshvideo";
    public final static String NVR_FOUR_CHANNEL_REALTIME_PLAY       =  "nvrfourchannelplay";
    public final static String NVR_FOUR_CHANNEL_REALTIME_PLAY_QUIT   = "nvrfourchannelplayquit";
    public final static String QUERY_NVR_HISTORY                    =  "qurynvrhistory";
    public final static String LANGUAGE_TYPE   = "languagetype";


    /****************************************************************************************/
	public  final static String REGISTERBYEMAIL_USER_INFO = "registerByEmail";
    /**
     * Account and device management identifiers, covering registration, device list refresh,
     * sharing, cloud and SD card formatting.
     */
    public  final static String REGISTER_USER_INFO 	     = "register";
	public  final static String REFRESH_DEVICE_LIST 		    = "refreshDeviceList";
	public final static String DEVICE_ADD_ID                    = "device_add_id";
	public final static String REMOVE_DEVICE 			        = "remove_device";
	public final static String OPENSHARECAMERA			        = "opensharecamera";
	public final static String CLOSESAHRECAMERA			        = "closesharecamera";
	public final static String GETCAMERACONTROL 		        = "getcameracontrol";
	public final static String ENABLECLOUND   		        = "enable_clound";
	public final static String CLOSECLOUND				        = "close_clound";
    public final static String CLOUNDINFO				        = "clound_info";
	public final static String FORMATSDCARD                     = "formatsdcard";
	public final static String DEVICE_DETAIL_INFO               =  "device_detail_info";

    /**
     * RESETPWD_BYPHONE_CODE carries "resetPwd" and GET_RESETPWD_CODE carries "getResetPwd", so the
     * two phone reset steps stay distinct only by the "get" prefix.
     */
    public final static String GET_REGISTER_AUTH_CODE           =   "getRegisterAuthCode";           //获取注册验证码
	public final static String PLAY_VIDEO                         =   "playVideo";                     //播放视频
	public final static String PLAY_VIDEO_CALLBACK                =   "play_video_callback";
	public final static String GET_RESETPWD_CODE         		 =   "getResetPwd";                   //重设密码获取手机验证码
    public final static String RESETPWD_BYPHONE_CODE  			 =   "resetPwd";                      //重设密码手机验证码
    public final static String RESETPWD_BYEMAIL_CODE             =   "resetPwdByEmail";                //重设密码根据邮箱验证
	public final static String GET_SHARE_URL   				= "get_share_url";
	public final static String DEVICE_ONLINE					= "device_online";
	public final static String SAVE_LAST_PLAY_IMG 				= "save_last_play_img";
	public final static String SPEAK                            = "speak";
	public final static String CHANGE_RATE  					="change_rate";
	public final static String MODIFY_PWD                       ="modifyPwd";
	public final static String CHANGE_NICKNAME                  ="changenickname";
	public final static String SETDEVICENAME                    ="setdevicename";

	/****************************报警推送*****************************************/
	public final static String apConnectSetting			= "apConnectSetting";
	/**
	 * Device setting identifiers: rotation state, two sensitivity pairs whose set and Query values
	 * differ in prefix, alarm enable and disable, and power, reboot and reset.
	 */
	public final static String queryDeviceRotateState	= "queryDeviceRotateState";
	public final static String setDeviceCzOrSpfz		= "setDeviceCzOrSpfz";
	public final static String setVOXSensitivity		= "setVOXSensitivity";
	public final static String QueryVOXSensitivity		= "QueryVOXSensitivity";
	public final static String setMDTSensitivity		= "setMDTSensitivity";
	public final static String QueryMDTSensitivity		= "QueryMDTSensitivity";
	public final static String enableAlarm				= "enableAlarm";
	public final static String disableAlarm				= "disableAlarm";
	public final static String	closedevice			  	= "closedeviceclosedevice";
	public final static String	opendevice				= "opendeviceopendevice";
	public final static String	setReboot				= "devicesetReboot";
	public final static String	setReset				= "devicesetReset";

	/**
	 * GETALARMSETTING's value is "getAlarmList", not a form of its name, so trace its use by value
	 * as well as by name.
	 */
	public final static String DELALARMSETTING			= "delAlarmSetting";
	public final static String GETALARMSETTING			= "getAlarmList";
	public final static String ADDALARMSETTING			= "addAlarmSetting";

	/**
	 * Shared-talk open, close and query identifiers, and the square list query.
	 */
	public final static String OPENSHARETALK           = "opensharetalk";
	public final static String CLOSESHARETALK          = "closesharetalk";
	public final static String GETSHARETALKBACK        ="getsharetalkback";
	public final static String QUERY_SQUARE_LIST       = "query_square_list";
}
