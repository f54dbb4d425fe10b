/*
 * Gathers shared values: language ids and locale strings, string keys, status and message codes,
 * and a few mutable static fields. Static final primitives and String literals are compile-time
 * constants copied into each class that uses them, so a changed value takes effect there only once
 * those classes are rebuilt. The non-final fields (SDCARDVALUE through SWITCHRECORD, tmptime,
 * userlogname, userinfo) are read and written in place, so a change is seen by every reader.
 */
package com.dramerio.common;

import com.dramerio.entity.UserBean;
import com.dramerio.entity.UserInfoBean;

public class Constant {

    /**
     * Numeric language choices: 0 for automatic, 1 and 2 for the two fixed languages.
     */
    public static final int LANG_AUTO = 0;
    public static final int LANG_CHINA_ID = 1;
    public static final int LANG_ENGLISH_ID = 2;

    /**
     * Locale codes; "zh" and "en" give the language only, while "zh_CN" and "en_US" add a region.
     */
    public static final String LANG_CHINA_STR = "zh";
    public static final String LANG_CHINA_CN_STR = "zh_CN";

    public static final String LANG_ENGLISH_US_STR = "en_US";
    public static final String LANG_ENGLISH_STR = "en";

    public static final String LANG_JAPAN_STR = "ja";

    public static final String MESSAGE_API_URL_BASE = "http://msg.api.camvendor.example/";

    /**
     * Message type codes kept as strings equal to the digits in their names.
     */
    public static final String Message_type101 = "101";
    public static final String Message_type103 = "103";
    public static final String Message_type104 = "104";

    /**
     * Key names whose values are all distinct within this group, so none of them collide as keys.
     */
    public static final String CHANNELNUM = "channelnum";
    public static final String ISNVR = "isnvr";
    public static final String ISSHARED = "ishared";
    public static final String VERSIONNAME = "versionname";
    public static final String ISSHAREDEVICE = "issharedevice";
    public static final String ISGETUSERINFO = "ISGETUSERINFO";
    public static final String DEVICENAME = "devicename";
    public static final String GRANTSTATE = "grantstate";
    public static final String WIFISTR = "wifistr";
    public static final String GRANTLIST = "grantlist";

    public static final String LOGINUSERNAME = "loginUserName";
    public static final String LOGINPASSWORD = "loginPassword";
    public static final String ISSHARE = "ishare";
    public static final String ISSHARECHANNELNUM = "issharechannelnum";

    public static final String REGISTER_CLAUSE_URL_CN = "register_clause_url_cn";
    public static final String REGISTER_CLAUSE_URL_ENG = "register_caluse_url_eng";

    public static final String USERNICKNAME = "usernickname";
    public static final String USERREALNAME = "userrealname";
    public static final String USERREGISTERTIME = "userregistertime";
    public static final String USERLASTUPDATETIME = "userupdatetime";
    public static final String USERHEAD = "userhead";
    public static final String USEREMAIL = "useremail";
    public static final String USERMOBILE = "useremobile";
    public static final String USERSOURCEIP = "usersourceip";
    public static final String CLOUNDONROFF = "cloundonroff";
    public static final String CLOUNDRATE = "cloundrate";

    public static final String OEM_KEY = "oem_key";
    public static final String WIFI_ACCOUNT = "wifiaccount";
    public static final String WIFI_PASSWORD = "wifipassword";

    /**
     * SET_LANG_STR_EN equals LANG_ENGLISH_STR ("en"), while the Chinese form "chs" differs from
     * LANG_CHINA_STR.
     */
    public static final String SET_LANG_STR_EN = "en";
    public static final String SET_LANG_STR_CN = "chs";

    /**
     * These repeat other values: DOWN_LIMIT equals SWITCHRECORD ("4") and UPPER_LIMIT equals
     * SDCARDFREEVALUE ("3"), so code matching on the string alone cannot tell them apart.
     */
    public static final String DOWN_LIMIT = "4";
    public static final String UPPER_LIMIT = "3";
    /**
     * Not final, so any class can reassign them at run time.
     */
    public static String SDCARDVALUE = "1";
    public static String SDCARDTOTALVALUE = "2";
    public static String SDCARDFREEVALUE = "3";
    public static String SWITCHRECORD = "4";

    public static final String AP_CONFIG = "ap_config";
    /**
     * REGISTER_PHONE and RESETPWD_PHONE are both "phone", and both email keys are "email".
     */
    public static final String REGISTER_EMAIL = "email";
    public static final String REGISTER_PHONE = "phone";
    public static final String RESETPWD_PHONE = "phone";
    public static final String RESETPWD_EMAIL = "email";

    public static final String SDFORMATOPERATE = "1000";
    public static final String SDSWITCHOPERATE = "1001";
    public static final String SDSWITCHDETECT = "2";

    /**
     * "1" for open and "0" for close.
     */
    public static final String SDSWITCHRECORDOPEN = "1";
    public static final String SDSWITCHRECORDCLOSE = "0";

    public static final String BLOCK = "30";
    public static final String MOTION_DETECTION = "24";
    public static final String PIC_LOST = "28";

    //sound-detect
    public static final String SOOUND_DETECT = "sound_detect";

    //可视区域
    public static final String SQUARE_GROUP="square_group";

    //声波
    public static final String SHENG_BO = "sheng_bo";

    public static final String CURPOSITION = "CURPOSITION";

    //nickname定义
    public static final int personnickname = 100;

    /**
     * 401 matches the HTTP Unauthorized status code.
     */
    public static final int TOKEN_INVALID = 401;
    public static final String PRESET_POSITION = "preset_position";
    //图片旋转存值key
    public static final String PHOTO_ROTATE = "photo_rotate";
    //物理移动
    public static final String PHYSICAL_ZOOM = "physical_zoom";
    //云存储按钮
    public static final String CLOUD_STORAGE = "cloud_storage";
    //sd卡存储
    public static final String SD_CARD = "sd_card";
    //物体移动监测
    public static final String MOTION_DETECT = "motion_detect";
    //视频码率
    public static final String ULINK_NETWORK = "ulink_network";
    //摄像头开关
    public static final String CAMERA_OPEN = "camera_open";
    //摄像头重启
    public static final String CAMERA_REBOOT = "camera_reboot";
    //摄像头重置
    public static final String CAMERA_RESET = "camera_reset";

    /**
     * Mutable shared number starting at 90; any writer changes it for all readers.
     */
    public static int tmptime = 90;
    // 摄像头id
    public static final String DEVICE_ID = "device_id";
    //广播更新频道
    public static final int REFRESHSDCARDINFO = 200;
    /**
     * Message codes: 200 and 201 for SD card refresh control, 11 and 12 for the two device-list
     * refreshes.
     */
    public static final int STOPREFRESH = 201;
    public static final int REFRESHMYDEVICE = 11;
    public static final int REFRESHSHAREDEVICE = 12;

    /**
     * Starts as the empty string and is shared, mutable state.
     */
    public static String userlogname = "";

    /**
     * Four distinct SD card states: 20 normal, 10 unusual, 30 none, 5 harmed.
     */
    public static final int NORMALCARD = 20;
    public static final int UNUSUALSDCARD = 10;
    public static final int NOSDCARD = 30;
    public static final int HARMEDSDCARD = 5;


    public static final int GETUSERINFO = 1;

    public static final UserBean userbean = null;

    /**
     * One instance created when the class loads and shared by every reader; fields set through it
     * are visible everywhere, and reassigning the field swaps it for all.
     */
    public static UserInfoBean userinfo = new UserInfoBean();


    /**
     * Keys whose values equal their names, trailing underscores included.
     */
    public static final String DETECT_SENSITIVITY = "detect_sensitivity";

    /**
     * 首次进入应用显示引导
     */
    public static final String isFirstAppIn_ = "isFirstAppIn_";

    /**
     * 首次进入视频播放界面显示引导
     */
    public static final String isFirstVideoPlayerIn_ = "isFirstVideoPlayerIn_";

    /** sqlite file name */
    public static final String DB_FILE_NAME = "db_file_name";

}
