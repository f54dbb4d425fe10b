/*
 * Wraps the shared AYClientSDKModel singleton in one stateful facade for an Android camera client.
 * It covers account calls, device lists, device and channel settings, and playback, talk and PTZ
 * control of a single current device. Nearly every public method makes one SDK call and then
 * copies the SDK's last error code and text into mLastErrorCode and mLastErrorDesc, so callers
 * read failures from those fields rather than from exceptions. The SDK fills the device lists in
 * place, and SetCurDevice picks mCurDevice from one of them. A channel start builds
 * mCameraChannelInfo from that device, mChannelNum and a rate, and later control calls reuse that
 * object. SetContext must come before any device check and SetSurface before a start, while
 * mIsStart, mIsFirstSeek and mIsLivePlay decide whether a call must start the channel first.
 */
package com.tallanor.client.model;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.tallanor.client.sdk.AYClientSDKCallBack;
import com.tallanor.client.sdk.AYClientSDKModel;
import com.tallanor.client.sdk.JAYSDKParam;
import com.tallanor.client.sdk.JAlarmSetting;
import com.tallanor.client.sdk.JCameraChannelInfo;
import com.tallanor.client.sdk.JChannelFullInfo;
import com.tallanor.client.sdk.JCloudStorageInfo;
import com.tallanor.client.sdk.JDeviceBasic;
import com.tallanor.client.sdk.JShareThird;
import com.tallanor.client.sdk.JUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ClientModel {

	/**
	 * Upper bound in bytes (1024*128 = 131072) on the length passed to Speak; a larger length is
	 * refused before any SDK call.
	 */
	public static final int Control_PTZ_MAX_DATALEN = 1024*128;//128k
	
	private String TAG = "__ClientModel";
	
	/**
	 * Created eagerly when the class loads and returned by getClientModel; the constructor is
	 * public, so any other instance made with new has its own lists and state.
	 */
	private static final ClientModel mClientModel = new ClientModel();
	
	/**
	 * Used only to send error broadcasts from checkCurDevice and checkCurDeviceRate, so SetContext
	 * must be called before any method that runs those checks.
	 */
	private Context mContext;
	
	private String mSDKVersion;
	
	/**
	 * Result of the most recent operation: copied from the SDK by refreshLastError(), or set to a
	 * ModelError value when this class rejects input itself. Each call overwrites them, so read
	 * them right after the call of interest.
	 */
	public int mLastErrorCode;
	public String mLastErrorDesc;
	
	/**
	 * Null until GetUserInfo runs; each call replaces it with a fresh object that the SDK fills.
	 */
	public JUserInfo mUserInfo;
	
	/**
	 * Created empty by refreshDeviceList; QueryDeviceList swaps in new lists before the SDK fills
	 * them, so views returned earlier by the getters keep showing the old contents.
	 */
	private ArrayList<JDeviceBasic> mMyDeviceList;//我的设备列表
	private ArrayList<JDeviceBasic> mShareDeviceList;//别人分享给我的设备列表
	/**
	 * Null until QueryVideoSquareDeviceList first runs; each call replaces it with the newly
	 * fetched page.
	 */
	private ArrayList<JDeviceBasic> mVideoSquareDeviceList;//视频广场设备列表
	
	/**
	 * Device that channel, configuration, alarm and share calls act on. It starts as an empty
	 * JDeviceBasic and SetCurDevice replaces it with the very object held in a list, so
	 * RemoveDevice can remove it from that list by identity.
	 */
	public JDeviceBasic mCurDevice;//当前设备
	
	/**
	 * Null until QueryDeviceDetailInfo runs; each call replaces it.
	 */
	private ArrayList<JChannelFullInfo> mChannelFullInfo;//设备信息
	/**
	 * Replaced and refilled by GetAlarmSettings, which also runs after each successful add or
	 * remove, so positions given to RemoveAlarmSetting(int) index the latest fetch.
	 */
	private ArrayList<JAlarmSetting> mAlarmSetting;//报警设置列表
	
	private JCloudStorageInfo mCloudStorageInfo;
	
	/**
	 * Target of every ControlCameraChannel call made through this class. It holds an empty object
	 * from the constructor until setCameraChannelInfo rebuilds it on a channel start.
	 */
	public JCameraChannelInfo mCameraChannelInfo;//实况、回放
	/**
	 * Rate value of the last channel start. It stays 0 until then, unless MachineCtrl fills it
	 * from the first listed rate; EnablePublic, DisablePublic and ShareThirdPlatform pass it on as
	 * is.
	 */
	private int mChannelRate;
	
	/**
	 * Null until GetGrantUsers runs; each call replaces it with a new list that the SDK fills.
	 */
	public ArrayList<String> mGrantUsers;//授权用户列表
	
	private JShareThird mShareThird;
	
	/**
	 * Channel index for the next start and for third-party sharing; it starts at 1 and changes
	 * only through SetChannelNum.
	 */
	private int mChannelNum;
	
	/**
	 * The view is kept so StopPlay and Quit can toggle its visibility; mSurface is the Surface
	 * taken from its holder, and getJAYSDKParam hands that Surface to the SDK on a start.
	 */
	private SurfaceView mSurfaceView;
	private Surface mSurface;
	
	/**
	 * Set when Start or StartSquare issues a channel start; MachineCtrl and QueryNVRHistory use it
	 * to skip a second start. Cleared by SetCurDevice, StopPlay and Quit.
	 */
	private boolean mIsStart;
	/**
	 * True when the next seek must start the channel first. It is set by device selection, live
	 * play, Quit and every SD card seek, and cleared by a seek.
	 */
	private boolean mIsFirstSeek;
	/**
	 * Set to false only by SeekAndPlay; Start skips a new channel start only while this is false
	 * and mIsFirstSeek is also false.
	 */
	private boolean mIsLivePlay;//实况or回放
	
	//************方法*****************
	/**
	 * 获取SDK版本号
	 * @return 返回SDK版本号
	 */
	public String GetJarVersion(){
		// Forwards to the SDK without touching the last error fields.
		return AYClientSDKModel.getInstance().GetJarVersion();
	}
	
	public List<JDeviceBasic> getMyDeviceList()
	{
		// Read-only view over the current list object: later adds and removals on that list show
		// through, but a list replaced by QueryDeviceList does not.
		return Collections.unmodifiableList(mMyDeviceList);
	}
	
	public List<JDeviceBasic> getShareDeviceList()
	{
		return Collections.unmodifiableList(mShareDeviceList);
	}
	
	public List<JDeviceBasic> getVideoSquareDeviceList()
	{
		// QueryVideoSquareDeviceList must run first, because the field starts null and
		// Collections.unmodifiableList throws NullPointerException on null.
		return Collections.unmodifiableList(mVideoSquareDeviceList);
	}
	
	public List<JAlarmSetting> getAlarmSettingList()
	{
		return Collections.unmodifiableList(mAlarmSetting);
	}
	
	public List<JChannelFullInfo> getChannelFullInfo()
	{
		// QueryDeviceDetailInfo must run first for the same reason: the field is null until then.
		return Collections.unmodifiableList(mChannelFullInfo);
	}
	
	public List<String> getGrantUsers()
	{
		// GetGrantUsers must run first; the field is null until then.
		return Collections.unmodifiableList(mGrantUsers);
	}
	
	public JShareThird getShareThird()
	{
		return mShareThird;
	}
	
	public JCloudStorageInfo getCloudStorageInfo()
	{
		return mCloudStorageInfo;
	}
	
	/**
	 * Also runs during class initialisation for the singleton, so it does not use mContext. It
	 * only creates empty containers, sets channel 1 and live mode, and pulls the SDK's current
	 * error into the public fields; the square list, channel details and grant users stay null.
	 */
	public ClientModel()
	{
		refreshDeviceList();
		mAlarmSetting = new ArrayList<JAlarmSetting>();
		mCameraChannelInfo = new JCameraChannelInfo();
		mCurDevice = new JDeviceBasic();
		mChannelNum = 1;
		refreshLastError();
		mIsFirstSeek = true;
		mIsLivePlay = true;
	}
	
	private boolean checkCurDevice()
	{
		// A missing device is reported two ways: a broadcast intent carrying the SDK exception
		// code, and the ModelError code in the last error fields. Callers return false right after
		// a false result.
		if(mCurDevice == null)
		{
			Intent intent = new Intent();
			intent.setAction(SDKError.ACTION_EXCEPTION);
			intent.putExtra(SDKError.ERROR_CODE, SDKError.NULL_POINT_EXCEPTION);
			mContext.sendBroadcast(intent);
			refreshLastError(ModelError.iCurDeviceNullPoint, ModelError.strCurDeviceNullPoint);
			return false;
		}
		return true;
	}
	
	/**
	 * Needs a current device and a non-null, non-empty rates array. Either failure broadcasts
	 * errorCode 5000 and records 5016 or 5017.
	 */
	private boolean checkCurDeviceRate()
	{
		if(checkCurDevice())
		{
			if(mCurDevice.getRates() == null || mCurDevice.getRates().length == 0)
			{
				Intent intent = new Intent();
				intent.setAction(SDKError.ACTION_EXCEPTION);
				intent.putExtra(SDKError.ERROR_CODE, SDKError.NULL_POINT_EXCEPTION);
				mContext.sendBroadcast(intent);
				refreshLastError(ModelError.iCurDeviceRatesNullPoint, ModelError.strCurDeviceRatesNullPoint);
				return false;
			}
			return true;
		}
		return false;
	}
	
	public void SetContext(Context context){
		mContext = context;
	}
	
	private void refreshDeviceList()
	{
		// Replaces the lists instead of clearing them, so views handed out earlier keep the old
		// data.
		mMyDeviceList = new ArrayList<JDeviceBasic>();
		mShareDeviceList = new ArrayList<JDeviceBasic>();
	}
	
	/**
	 * 刷新错误码：从SDK获取.
	 */
	public void refreshLastError()
	{
		// Both values are read from the SDK singleton; call this straight after the SDK operation
		// of interest, since any later SDK call can change them.
		refreshLastError(AYClientSDKModel.getInstance().GetLastErrorCode(),AYClientSDKModel.getInstance().GetLastErrorDesc());
	}

	/**
	 * 刷新错误码：自定义.
	 */
	public void refreshLastError(int errorcode,String errordesc) {
		mLastErrorCode = errorcode;
		mLastErrorDesc = errordesc;
	}
	
	private void SetPlaySurface(Surface playerview){
		mSurface = playerview;
	}
	
	/**
	 * 设置播放器surface.
	 * @param playerview 播放器surface
	 */
	public void SetSurface(SurfaceView playerview) {
		// Passing null clears both the stored view and the Surface that the next channel start
		// hands to the SDK; otherwise the Surface is taken from the view's holder now.
		mSurfaceView = playerview;
		if(mSurfaceView == null)
			SetPlaySurface(null);
		else	
			SetPlaySurface(mSurfaceView.getHolder().getSurface());
	}
	
	/**
	 * 获取SDK版本号
	 * 
	 * @return 返回SDK版本号
	 */
	public String GetVersion()
	{
		mSDKVersion = AYClientSDKModel.getInstance().GetVersion();
		return mSDKVersion;
	}

	/**
	 * 设置OEM key
	 * @param oemkey OEM key
	 */
	public void SetOemKey(String oemkey) {
		AYClientSDKModel.getInstance().SetOemKey(oemkey);
		refreshLastError();
	}

	/**
	 * 获取手机类型.
	 * @return 返回手机类型：见“PhoneType”
	 */
	public int queryPhoneType()
	{
		// Spaces in the model name become underscores before the SDK lookup, e.g. "AB 12 X"
		// becomes "AB_12_X". A negative result is only logged and still returned.
		String phone_model=android.os.Build.MODEL;
		ILog.i(TAG, "Phone Model:" + phone_model);
		phone_model = phone_model.replace(" ", "_");
		int phone_type = AYClientSDKModel.getInstance().QueryPhoneType(phone_model);
		if(phone_type >= 0){
			ILog.i(TAG, "getPhoneType success, phone_type="+ phone_type);
		}else{
			ILog.i(TAG, "getPhoneType faild, phone_type="+ phone_type);
		}
		return phone_type;
	}
	
	/**
	 * 设置手机类型及系统版本信息.
	 * @param phone_type 手机类型：见“PhoneType”
	 */
	public void setBlackList(int phone_type)
	{
		ILog.i(TAG, "Phone Version:" + android.os.Build.VERSION.RELEASE);
		int phone_ver = 0;
		// The release string is split on dots; only the first character of each part counts, as
		// that character minus '0' (48). A part such as "10" therefore contributes 1.
		String[] tmplist = android.os.Build.VERSION.RELEASE.split("\\.");
		if(tmplist != null)
		{
			// Each part goes into a 4-bit slot: the first part in bits 12-15, then bits 8-11, 4-7
			// and 0-3. The cases fall through, so longer versions add their lower slots. For
			// example, "4.4.2" gives (4<<12)+(4<<8)+(2<<4) = 16384+1024+32 = 17440 (0x4420), and
			// "9" gives 36864 (0x9000). Five or more parts give 0.
			switch(tmplist.length)
			{
			case 4:
				phone_ver += (tmplist[3].getBytes()[0] - 48);
			case 3:
				phone_ver += (tmplist[2].getBytes()[0] - 48) << 4;
			case 2:
				phone_ver += (tmplist[1].getBytes()[0] - 48) << 8;
				phone_ver += (tmplist[0].getBytes()[0] - 48) << 12;
				break;
			case 1:
				phone_ver += (tmplist[0].getBytes()[0] - 48) << 12;
				break;
			default:
				phone_ver = 0;
				break;
			}
		}
		// The version is sent whatever the phone type lookup returned; the last error fields are
		// not refreshed here.
		AYClientSDKModel.getInstance().SetPhoneInfo(phone_type, phone_ver);
	}
	
	/**
	 * 全局设置语言.
	 * @param language 语言代码 en -英语,pt -葡萄牙语,es -西班牙语,其他语言不支持,sdk内部默认语言为中文.
	 */
	public void SetLanguage(String language) {
		AYClientSDKModel.getInstance().SetLanguage(language);
		refreshLastError();
	}
	
	/**
	 * 全局设置账号登录模式.
	 * @param company_domain 显示模式:空为不显示域名输入框，并隐藏域名(默认),否则为输入的域名
	 */
	public void SetCompanyMode(String company_domain) {
		AYClientSDKModel.getInstance().SetCompanyMode(company_domain);
		refreshLastError();
	}
	
	/**
	 * 设置全局回调.
	 * @param callback SDK事件回调接口.
	 */
	public void SetSDKCallback(AYClientSDKCallBack callback)
	{
		AYClientSDKModel.getInstance().SetCallBack(callback);
	}

	/**
	 * 登录平台
	 * @param user 用户名
	 * @param password 密码
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean Login(String user, String password)
	{
		// Both lists are emptied first, so a failed login leaves them empty. A login counts as
		// successful only if the device list query that follows also succeeds; on that path
		// QueryDeviceList refreshes the last error itself.
		mMyDeviceList.clear();
		mShareDeviceList.clear();
		if(AYClientSDKModel.getInstance().Login(user, password))
		{
			if(QueryDeviceList())
			{
				return true;
			}else{
				refreshLastError();
			}
		}else{
			refreshLastError();
		}
		return false;
	}

	/**
	 * 注销(退出平台)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean Logout()
	{
		// Lists are emptied only when the SDK reports success; on success the last error fields
		// keep their previous values.
		if(AYClientSDKModel.getInstance().Logout())
		{
			mMyDeviceList.clear();
			mShareDeviceList.clear();
			return true;
		}
		refreshLastError();
		return false;
	}

	private boolean GetRegCode(String user, int regmode)
	{
		boolean result = false;
		// Only the register and change-password modes reach the SDK; any other mode records
		// iRequestRegCode_Mode and returns false without a request.
		switch (regmode) {
		case AYClientSDKModel.RequestRegCode_Mode_Register:
			result = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_Register);
			refreshLastError();
			break;
		case AYClientSDKModel.RequestRegCode_Mode_ChangeWord:
			result = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_ChangeWord);
			refreshLastError();
			break;
		default:
			refreshLastError(ModelError.iRequestRegCode_Mode, ModelError.strRequestRegCode_Mode);
			result = false;
			break;
		}
		return result;
	}
	
	/**
	 * 注册验证码获取
	 * @param user 用户名
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetRegistRegCode(String user)
	{
		boolean result =  AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_Register);
		refreshLastError();
		return result;
	}

	/**
	 * 找回密码验证码获取
	 * @param user 用户名
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetChangeWordRegCode(String user)
	{
		boolean result = AYClientSDKModel.getInstance().RequestRegCode(user, AYClientSDKModel.RequestRegCode_Mode_ChangeWord);
		refreshLastError();
		return result;
	}
	
	/**
	 * 注册(手机号)
	 * @param user 用户名
	 * @param password 密码
	 * @param regcode 验证码
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean Register(String user, String password, String regcode) 
	{
		boolean result = AYClientSDKModel.getInstance().Register(user, password, regcode);
		refreshLastError();
		return result;
	}
	
	/**
	 * 注册(邮箱)
	 * @param user 用户名
	 * @param password 密码
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean RegisterEmail(String user, String password) 
	{
		// Uses the same SDK Register call as phone registration, with a fixed code string in place
		// of a code entered by the user.
		boolean result = AYClientSDKModel.getInstance().Register(user, password, "123456");
		refreshLastError();
		return result;
	}
	
	/**
	 * 找回密码(手机号)
	 * @param user 用户名
	 * @param password 密码
	 * @param regcode 验证码
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean RetrieveAccount(String user, String password, String regcode) 
	{
		boolean result = AYClientSDKModel.getInstance().RetrieveAccount(user, password, regcode);
		refreshLastError();
		return result;
	}
	
	/**
	 * 找回密码(邮箱)
	 * @param user 用户名
	 * @param password 密码
	 * @param regcode 验证码
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean RetrieveAccountEmail(String user, String password, String regcode) 
	{
		// Makes the same SDK call with the same arguments as RetrieveAccount.
		boolean result = AYClientSDKModel.getInstance().RetrieveAccount(user, password, regcode);
		refreshLastError();
		return result;
	}
	
	/**
	 * 添加设备
	 * @param devicesn 设备号
	 * @param devicename 设备名称
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean AddDevice(String devicesn,String devicename)
	{
		// The SDK fills device_base_info on success, and its owner field decides which local list
		// receives it, so the lists match the server without a full QueryDeviceList. A null name
		// is sent as an empty string.
		JDeviceBasic device_base_info = new JDeviceBasic();
		if(devicename == null)
			devicename = "";
		boolean result = AYClientSDKModel.getInstance().AddDevice(devicesn, devicename, device_base_info);
		if(result){
			if(device_base_info.getDeviceOwner() == JDeviceBasic.DeviceOwner.Device_My)
				mMyDeviceList.add(device_base_info);
			else
				mShareDeviceList.add(device_base_info);
		}
		refreshLastError();
		return result;
	}

	/**
	 * 移除设备(包含共享获取到的设备)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean RemoveDevice()
	{
		boolean result = AYClientSDKModel.getInstance().RemoveDevice(mCurDevice);
		if(checkCurDevice() == false)
			return false;
		else{
			// The device is removed from the list that matches its owner; mCurDevice still points
			// to it afterwards until SetCurDevice picks another device.
			if(mCurDevice.getDeviceOwner() == JDeviceBasic.DeviceOwner.Device_My)
				mMyDeviceList.remove(mCurDevice);
			else
				mShareDeviceList.remove(mCurDevice);
			refreshLastError();
		}
		return result;
	}

	/**
	 * 设备列表查询
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean QueryDeviceList()
	{
		// Fresh empty lists go to the SDK to be filled in place, so entries never pile up across
		// repeated queries.
		refreshDeviceList();
		boolean result = AYClientSDKModel.getInstance().QueryDeviceList(mMyDeviceList, mShareDeviceList);
		refreshLastError();
		return result;
	}

	/**
	 * 查询设备详情信息
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean QueryDeviceDetailInfo()
	{
		// Start calls this when the current device has no token, then checks the token again
		// before it starts the channel.
		mChannelFullInfo = new ArrayList<JChannelFullInfo>();
		boolean result = AYClientSDKModel.getInstance().QueryDeviceDetailInfo(mCurDevice, mChannelFullInfo);
		refreshLastError();
		return result;
	}
	
	/**
	 * 授权用户列表
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetGrantUsers()
	{
		mGrantUsers = new ArrayList<String>();
		boolean result = AYClientSDKModel.getInstance().GetGrantUsers(mCurDevice, mGrantUsers);
		refreshLastError();
		return result;
	}
	
	/**
	 * 查询视频广场设备列表
	 * @param group 视频广场类型：见“VideoSquareType”
	 * @param type 排序方式: 0-默认排序,1-最新视频/按匹配度排序
	 * @param pageindex 页号：从1开始
	 * @param pagesize 每页个数：最多20个
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean QueryVideoSquareDeviceList(int group, int type, int pageindex, int pagesize)
	{
		// Each page replaces the previous one, so square device indices in SetCurDevice refer to
		// the last page fetched.
		mVideoSquareDeviceList = new ArrayList<JDeviceBasic>();
		boolean result = AYClientSDKModel.getInstance().QueryVideoSquareDeviceList(group, type, pageindex, pagesize, mVideoSquareDeviceList);
		refreshLastError();
		return result;
	}

	/**
	 * 查询视频广场设备详情信息(当前设备)
	 * @param group 视频广场类型：见“VideoSquareType”
	 * @param type 查询类型
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean QueryVideoSquareDeviceDetailInfo(int group, int type) {
		// The SDK writes into mCurDevice itself; StartSquare calls this with group 1 and type 0
		// before each square start.
		boolean result = AYClientSDKModel.getInstance().QueryVideoSquareDeviceDetailInfo(group, type, mCurDevice);
		refreshLastError();
		return result;
	}
	
	/**
	 * 检查设备是否在线(当前设备)
	 * @return 返回true表示设备在线,否则设备不在线
	 */
	public boolean CheckDeviceOnline()
	{
		// Reads the serial of mCurDevice directly, without running checkCurDevice first.
		return CheckDeviceOnline(mCurDevice.getDeviceSN());
	}

	/**
	 * 检查设备是否在线(按设备号)
	 * @param devicesn 设备号
	 * @return 返回true表示设备在线,否则设备不在线
	 */
	public boolean CheckDeviceOnline(String devicesn)
	{
		boolean result = AYClientSDKModel.getInstance().CheckDeviceOnline(devicesn);
		refreshLastError();
		return result;
	}

	/**
	 * 设置用户昵称
	 * @param newnickname 新昵称
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SetNickName(String newnickname)
	{
		// The nick name goes in strPara1 of the generic parameter object; ChangePassword uses the
		// same UserConfig call with the old password in strPara1 and the new one in strPara2.
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.strPara1 = newnickname;
		boolean result = AYClientSDKModel.getInstance().UserConfig(AYClientSDKModel.UserConfig_Set_Nick_Name,jsp);
		refreshLastError();
		return result;
	}

	/**
	 *  修改密码
	 * @param oldpassword 原密码
	 * @param newpassword 新密码
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ChangePassword(String oldpassword,String newpassword)
	{
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.strPara1 = oldpassword;
		jsp.strPara2 = newpassword;
		boolean result = AYClientSDKModel.getInstance().UserConfig(AYClientSDKModel.UserConfig_Change_Password,jsp);
		refreshLastError();
		return result;
	}
	
	/**
	 * 查询用户详情
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetUserInfo()
	{
		mUserInfo = new JUserInfo();	
		boolean result = AYClientSDKModel.getInstance().GetUserInfo(mUserInfo);
		refreshLastError();
		return result;
	}
	
	/**
	 * 设备设置(按默认规则设置)
	 * @param config 设备配置：见“DeviceConf”
	 * @param para1 外部传参1
	 * @param para2 外部传参2
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean deviceUpdate(int config,int para1,int para2)
	{
		// Wraps DeviceConfig for switches that take two ints: the channel in iPara1 and an extra
		// value (rate, storage type or 0) in iPara2. The last error fields are refreshed only on
		// failure, so after a success they keep whatever the previous call left.
		boolean result = false;
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = para1;
		jsp.iPara2 = para2;
		result = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice, config, jsp);
		if(result){
			ILog.i(TAG, "deviceUpdate success");
			return true;
		}
		else
			refreshLastError();	
		return false;
	}
	
	/**
	 * 修改设备名
	 * @param newname 新的设备名
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SetDeviceName(String newname)
	{
		// Unlike deviceUpdate, this refreshes the last error after success as well.
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.strPara1 = newname;
		boolean result = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice, AYClientSDKModel.DeviceChannelConfig_Set_Device_Name, jsp);
		refreshLastError();
		return result;
	}

	/**
	 * 修改通道名
	 * @param channelnum 通道号
	 * @param newname 新的通道名
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SetChannelName(int channelnum,String newname)
	{
		// The channel goes in iPara1 but the name goes in strPara2, so strPara1 is not set.
		JAYSDKParam jsp = new JAYSDKParam();
		jsp.iPara1 = channelnum;
		jsp.strPara2 = newname;
		boolean result = AYClientSDKModel.getInstance().DeviceConfig(mCurDevice, AYClientSDKModel.DeviceChannelConfig_Set_Channel_Name, jsp);
		refreshLastError();
		return result;
	}

	/**
	 * 开启授权开关(需服务器授权)
	 * @param channelnum 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnableGrant(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_Grant, channelnum, 0);
	}

	/**
	 * 关闭授权开关(关闭后，任何人不能播放，需要授权)
	 * @param channelnum 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisableGrant(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_Grant, channelnum, 0);
	}

	/**
	 * 开启公有模式(不需要账号绑定，即可播放)
	 * @param channelnum 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnablePublic(int channelnum)
	{
		// Passes mChannelRate, which is 0 unless a channel has been started or MachineCtrl has
		// run.
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Set_Public, channelnum, mChannelRate);
	}

	/**
	 * 关闭公有模式(需要用户账号绑定，并授权才能播放)
	 * @param channelnum 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisablePublic(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Close_Public, channelnum, mChannelRate);
	}

	/**
	 * 开启云存储
	 * @param channelnum 通道号
	 * @param detailtype 保存类型：0-全天候+移动侦测+报警（默认）,1-关闭,2-全天候保存,3-移动侦测保存,4-报警保存
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnableCloudStorage(int channelnum,int detailtype)
	{
		// detailtype goes through unchanged as iPara2.
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_CloudStorage, channelnum, detailtype);
	}

	/**
	 * 关闭云存储
	 * @param channelnum 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisableCloudStorage(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_CloudStorage, channelnum, 0);
	}
	
	
	/**
	 * 开启报警
	 * @param channelnum 通道号 
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnableAlarm(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_Alarm, channelnum, 0);
	}
	
	/**
	 * 关闭报警
	 * @param channelnum 通道号 
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisableAlarm(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_Alarm, channelnum, 0);
	}
	
	/**
	 * 开启免繁私有模式
	 * @param channelnum 通道号 
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnablePrivateModel(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_PrivateModel, channelnum, 0);
	}
	
	/**
	 * 关闭免繁私有模式
	 * @param channelnum 通道号 
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisablePrivateModel(int channelnum)
	{
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_PrivateModel, channelnum, 0);
	}
		
	/**
	 * 开启共享是否可控开关
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnableSharedControllerSwitch() {
		// Device-wide switches: the channel and the extra value are both sent as 0.
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_SharedControllerSwitch, 0, 0);
	}
	
	/**
	 * 关闭共享是否可控开关
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisableSharedControllerSwitch() {
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_SharedControllerSwitch, 0, 0);
	}
	
	/**
	 * 开启共享云台是否操作开关
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnableSharedPantiltSwitch() {
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_SharedPantiltSwitch, 0, 0);
	}
	
	/**
	 * 关闭共享云台是否操作开关
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisableSharedPantiltSwitch() {
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_SharedPantiltSwitch, 0, 0);
	}
	
	/*
	 * @brief: 打开共享设备对讲开关
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean EnableSharedIntercomSwitch() {
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Enable_SharedIntercomSwitch, 0, 0);
	}
	
	/*
	 * @brief: 关闭共享设备对讲开关
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisableSharedIntercomSwitch() {
		return deviceUpdate(AYClientSDKModel.DeviceChannelConfig_Disable_SharedIntercomSwitch, 0, 0);
	}
	
	/**
	 * 查询云存储信息
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetCloudStorageInfo()
	{
		// Each call replaces the stored info object; the SDK fills the new one for the current
		// device.
		mCloudStorageInfo = new JCloudStorageInfo();
		boolean result = AYClientSDKModel.getInstance().CloudStorage(mCurDevice, mCloudStorageInfo);
		refreshLastError();
		return result;
	}
	
	/**
	 * 设置当前播放设备 之后Surface设备相关操作都会针对当前Surface设备.
	 * @param devicetype 设备数据类型：0-自己设备,1-共享设备,2-视频广场设备
	 * @param devicenum 设备序号：在包含MyDeivceList,ShareDeviceLiast根据devicetype有指定
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SetCurDevice(int devicetype,int devicenum)
	{
		// Seek and start state is reset before validation, so even a rejected selection makes the
		// next seek start a new channel. For example, with three own devices, index 3 fails with
		// iMyDeviceList_Size and mCurDevice stays as it was.
		mIsFirstSeek = true;
		mIsStart = false;
		if(devicetype == JDeviceBasic.DeviceOwner.Device_My)
		{
			if(mMyDeviceList.isEmpty() || devicenum >= mMyDeviceList.size())
			{
				refreshLastError(ModelError.iMyDeviceList_Size, ModelError.strMyDeviceList_Size);
				return false;
			}
			else
				mCurDevice = mMyDeviceList.get(devicenum);
		}else if(devicetype == JDeviceBasic.DeviceOwner.Device_Share)
		{
			if(mShareDeviceList.isEmpty() || devicenum >= mShareDeviceList.size())
			{
				refreshLastError(ModelError.iShareDeviceList_Size, ModelError.strShareDeviceList_Size);
				return false;
			}else
				mCurDevice = mShareDeviceList.get(devicenum);
		}else if(devicetype == JDeviceBasic.DeviceOwner.Device_Square)
		{
			// The square list is null until QueryVideoSquareDeviceList runs, so square devices can
			// only be selected after that call.
			if(mVideoSquareDeviceList.isEmpty() || devicenum >= mVideoSquareDeviceList.size())
			{
				refreshLastError(ModelError.iVideoSquareDeviceList_Size, ModelError.strVideoSquareDeviceList_Size);
				return false;
			}else
				mCurDevice = mVideoSquareDeviceList.get(devicenum);
		}else{
			refreshLastError(ModelError.iDeviceOwnerUndefine, ModelError.strDeviceOwnerUndefine);
			return false;
		}
		
		// On success the last error comes from the SDK, so it shows the SDK's latest state rather
		// than anything about this selection.
		refreshLastError();
		
		return true;
	}
	
	/**
	 * 设置当前播放设备 之后Surface设备相关操作都会针对当前Surface设备.
	 * @param devicetype 设备数据类型：0-自己设备,1-共享设备,2-视频广场设备
	 * @param devicesn 设备号：在当前包含的MyDeviceList，ShareDeviceList根据devicetype有指定
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SetCurDevice(int devicetype,String devicesn)
	{
		// Finds the first device in the chosen list whose serial equals devicesn, then hands its
		// index to the index overload, which resets the flags again and checks bounds. devicesn
		// must not be null, because equals is called on it.
		mIsFirstSeek = true;
		mIsStart = false;
		int devicenum = -1;
		switch (devicetype) {
		case JDeviceBasic.DeviceOwner.Device_My:
			for (int i = 0; i < mMyDeviceList.size(); i++) {
				if (devicesn.equals(mMyDeviceList.get(i).getDeviceSN())) {
					devicenum = i;
					break;
				}
			}
			if (devicenum < 0) {
				refreshLastError(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
				return false;
			}
			break;
		case JDeviceBasic.DeviceOwner.Device_Share:
			for (int i = 0; i < mShareDeviceList.size(); i++) {
				if (devicesn.equals(mShareDeviceList.get(i).getDeviceSN())) {
					devicenum = i;
					break;
				}
			}
			if (devicenum < 0) {
				refreshLastError(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
				return false;
			}
			break;
		case JDeviceBasic.DeviceOwner.Device_Square:
			for (int i = 0; i < mVideoSquareDeviceList.size(); i++) {
				if (devicesn
						.equals(mVideoSquareDeviceList.get(i).getDeviceSN())) {
					devicenum = i;
					break;
				}
			}
			if (devicenum < 0) {
				refreshLastError(ModelError.iDeviceSNNoFound, ModelError.strDeviceSNNoFound);
				return false;
			}
			break;

		default:
			refreshLastError(ModelError.iDeviceOwnerUndefine, ModelError.strDeviceOwnerUndefine);
			return false;
		}

		return SetCurDevice(devicetype, devicenum);
	}	
	
	/**
	 * 获取码流列表,用于实况或者回放时设置播放码流
	 * @return 当前设备的码流名称列表
	 */
	public List<String> GetRateList()
	{
		// Returns an empty list, not null, when there is no current device or it has no rates; the
		// error is then in the last error fields and a broadcast has been sent. Position i in this
		// list is the rategroup that ChanageRate expects.
		List<String> ratelist = new ArrayList<String>();
		if(checkCurDeviceRate())
		{
			for(int i=0;i<mCurDevice.getRates().length;i++)
			{
				ratelist.add(mCurDevice.getRates()[i].getRateName());
			}
		}
		return ratelist;
	}
	
	/**
	 * 启动监控(实况播放/回放播放)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean Start(int ratevalue)
	{
		// Start path for own and shared devices. A non-first seek in playback mode reuses the
		// running channel and returns true with no SDK call, as long as the device already has a
		// token. Otherwise a missing token is fetched through QueryDeviceDetailInfo, and the
		// channel is rebuilt for ratevalue and started with the token and mSurface.
		if(checkCurDevice() == false)
			return false;
		// For example, after one cloud seek on a device holding a token, mIsFirstSeek and
		// mIsLivePlay are both false, so the next seek returns here and goes straight to the seek
		// command.
		if(mCurDevice.getToken() != null && !mCurDevice.getToken().isEmpty() && mIsFirstSeek == false && mIsLivePlay== false)
		{
			ILog.i(TAG, "Start true, and not a new start");
			return true;//回放seek播放
		}else{
			if(mCurDevice.getToken() == null || mCurDevice.getToken().isEmpty())
			{
				if(QueryDeviceDetailInfo() == false)//查询设备详情信息
				{
					refreshLastError();
					return false;
				}
			}
		}
		
		if(mCurDevice == null)
		{
			refreshLastError(ModelError.iDeviceNull, ModelError.strDeviceNull);
			return false;
		}
		
		if(mCurDevice.getToken() == null || mCurDevice.getToken().isEmpty())
		{
			refreshLastError(ModelError.iDeviceTokenNull, ModelError.strDeviceTokenNull);
			return false;
		}
		
		boolean result = false;
		// The channel info has to be rebuilt before the start so the SDK gets the new device,
		// channel and rate; later PTZ, seek, talk and recording calls reuse this object.
		setCameraChannelInfo(ratevalue);
		result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Start, getJAYSDKParam());
		ILog.i(TAG, "Start true");
		mIsStart = true;
		refreshLastError();
		return result;
	}
	
	/**
	 * 启动视频广场监控(实况播放/回放播放)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean StartSquare()
	{
		boolean result = false;
		// Square devices always refresh their details before a start and always start at the first
		// listed rate; there is no playback shortcut as there is in Start.
		if(QueryVideoSquareDeviceDetailInfo(1, 0) == false)//查询设备详情信息
		{
			refreshLastError();
			return false;
		}
		
		if(mCurDevice == null)
		{
			refreshLastError(ModelError.iDeviceNull, ModelError.strDeviceNull);
			return false;
		}
		
		if(mCurDevice.getToken() == null || "".equals(mCurDevice.getToken()))
		{
			refreshLastError(ModelError.iDeviceTokenNull, ModelError.strDeviceTokenNull);
			return false;
		}
		
		if(checkCurDeviceRate() == false)
			return false;
		setCameraChannelInfo(mCurDevice.getRates()[0].getRateValue());
		result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Start, getJAYSDKParam());
		mIsStart = true;
		refreshLastError();
		return result;
	}
	
	/**
	 * 设备直播播放.
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean LiveAndPlay()
	{
		// Live play takes two SDK commands: a channel start, then the LiveAndPlay command on the
		// same channel info. The flags are reset first so Start never takes its playback shortcut.
		mIsFirstSeek = true;
		mIsLivePlay = true;
		
		if(checkCurDevice() == false)
			return false;
		boolean result = false;
		if(mCurDevice.getDeviceOwner() == JDeviceBasic.DeviceOwner.Device_Square)
		{
			result = StartSquare();
			if(result)
			{
				JAYSDKParam asp = new JAYSDKParam();
				result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
			}
		}
		else{
			if(checkCurDeviceRate() == false)
				return false;
			// Own and shared devices start at the first listed rate; the rates check above makes
			// sure that index 0 exists.
			result = Start(mCurDevice.getRates()[0].getRateValue());
			if(result)
			{
				JAYSDKParam asp = new JAYSDKParam();
				result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
			}
		}
		refreshLastError();
		return result;
	}
	
	/**
	 * 设备直播播放.
	 * @param channelnum 通道号.
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean LiveAndPlay(int channelnum)
	{
		// The channel must be set before the start, because setCameraChannelInfo reads
		// mChannelNum.
		SetChannelNum(channelnum);
		return LiveAndPlay();
	}

	/**
	 * 设置通道号
	 * @param channelnum 通道号
	 */
	public void SetChannelNum(int channelnum)
	{
		mChannelNum = channelnum;
	}

	/**
	 * 设备直播播放(码流切换).
	 * @param ratevalue 码流值：见“rates”，根据GetRateList()列表确定当前码流
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean LiveAndPlay_ChangeRate(int ratevalue)
	{
		// Same two-step sequence as LiveAndPlay, except that own and shared devices start at the
		// given rate value rather than the first listed one.
		mIsLivePlay = true;
		mIsFirstSeek = true;
		if(checkCurDevice() == false)
			return false;
		
		
		boolean result = false;
		if(mCurDevice.getDeviceOwner() == JDeviceBasic.DeviceOwner.Device_Square)
		{
			result = StartSquare();
			if(result)
			{
				JAYSDKParam asp = new JAYSDKParam();
				result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
			}
		}
		else{
			result = Start(ratevalue);
			if(result)
			{
				JAYSDKParam asp = new JAYSDKParam();
				result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_LiveAndPlay, asp);
			}
		}	
		refreshLastError();
		return result;
	}
	
	/**
	 * 设备直播播放(码流切换).
	 * @param channelnum 通道号.
	 * @param ratevalue 码流值：见“rates”
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean LiveAndPlay_ChangeRate(int channelnum, int ratevalue)
	{
		// ratevalue is a rate value as returned by getRateValue, not a list position; ChanageRate
		// converts a position into this value.
		SetChannelNum(channelnum);
		return LiveAndPlay_ChangeRate(ratevalue);
	}
	/**
	 * 从指定时间播放.
	 * @param timestamp 时间戳
	 * @param isDeviceSeek 是否设备Seek
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean SeekAndPlay(int timestamp, int isDeviceSeek)
	{
		// Playback mode is set first so that Start sees mIsLivePlay as false. The channel is
		// started at rate 0 on a first seek and on every seek of a device that is not an IPC;
		// later seeks on an IPC reuse the running channel.
		mIsLivePlay = false;
		if(checkCurDevice() == false)
			return false;
		ILog.i(TAG, "isDeviceSeek:" + isDeviceSeek);
		if(mIsFirstSeek || mCurDevice.getDeviceTypeId() != JDeviceBasic.DeviceTypeId.Device_IPC){
			ILog.i(TAG, "mIsFirstSeek:" + mIsFirstSeek + ",devicetype:" + mCurDevice.getDeviceTypeId());
			boolean result = Start(0);
			if(!result){
				refreshLastError();
				return false;
			}
		}
		JAYSDKParam asp = new JAYSDKParam();
		// The timestamp goes in iPara1 and the seek source in iPara3: 0 for cloud storage, 1 for
		// the device SD card.
		asp.iPara1 = timestamp;
		if(mIsFirstSeek){
			mIsFirstSeek = false;
			asp.iPara2 = 1;//第一次SurfaceSeek
		}else{
			asp.iPara2 = 1;
		}
		asp.iPara3 = isDeviceSeek;//Seek类型：0-云存储，1-设备SD卡
		// After an SD card seek mIsFirstSeek is set back to true, so the next seek of either kind
		// starts the channel again; only consecutive cloud seeks on an IPC stay on the running
		// channel.
		if(isDeviceSeek == 1)
			mIsFirstSeek = true;
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_SeekAndPlay, asp);
		refreshLastError();
		return result;
	}
	/**
	 * 从指定时间播放（设备）.
	 * @param timestamp 时间戳
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SeekAndPlay(int timestamp)
	{
		// This single-argument form always seeks on the device SD card.
		return SeekAndPlay(timestamp, 1);
	}
	
	/**
	 * 从指定时间播放.
	 * @param timestamp 时间戳
	 * @param isCloudSeek 是否云存储Seek
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SeekAndPlay(int timestamp, boolean isCloudSeek){
		boolean result = false;
		if(isCloudSeek){
			result = SeekAndPlay(timestamp, 0);
		}else{
			// The SD card branch forces mIsFirstSeek, so the channel is restarted before this
			// seek.
			mIsFirstSeek = true;
			result =  SeekAndPlay(timestamp, 1);
		}
		return result;
	}
	
	/**
	 * 从指定时间播放(设备).
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param hour 时
	 * @param minute 分
	 * @param second 秒
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SeekAndPlay(int year,int month,int day,int hour,int minute,int second)
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence month - 1. The fields are read in the phone's
		// default time zone, and the result is seconds since the epoch cast to int. Leftover
		// milliseconds from the current time are dropped by the division, e.g. 1500000000123 ms
		// becomes 1500000000.
		calendar.set(year, month - 1, day, hour, minute, second);	
		return SeekAndPlay((int)(calendar.getTime().getTime()/1000));
	}

	
	/**
	 * 停止当前播放.
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean StopPlay()
	{
		JAYSDKParam asp = new JAYSDKParam();
		// Stops only the current stream and keeps mIsFirstSeek; Quit also sets mIsFirstSeek, so
		// the next seek restarts the channel.
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_StopPlay, asp);
		mIsStart = false;
		refreshLastError();
		
		// The visibility toggle happens only when SetSurface has supplied a view.
		if(mSurfaceView != null)
		{
			mSurfaceView.setVisibility(View.GONE);//隐藏视图
			mSurfaceView.setVisibility(View.VISIBLE);//重新显示
		}
		return result;
	}

	private boolean Move(int direction,int step)
	{
		// The directional commands share one SDK control code: iPara1 holds the action (1 up, 2
		// down, 3 left, 4 right, 5 zoom in, 6 zoom out, going by the callers below) and iPara2 the
		// step.
		JAYSDKParam asp = new JAYSDKParam();
		asp.iPara1 = direction;
		asp.iPara2 = step;
		boolean Result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_PTZ, asp);
		refreshLastError();
		return Result;
	}
	
	private boolean PTZControl(int ptz)
	{
		// Actions without a step use the same PTZ control code with only iPara1 set: 7 stop, 8
		// audio on, 9 audio off, 10 factory reset, 11 reboot, going by the callers below.
		JAYSDKParam asp = new JAYSDKParam();
		asp.iPara1 = ptz;
		boolean Result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_PTZ, asp);
		refreshLastError();
		return Result;
	}
	
	
	/**
	 * 云台向上移动
	 * @param step 步长（0-10）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean MoveUp(int step)
	{
		return Move(1,step);
	}

	/**
	 * 云台向下移动
	 * @param step 步长（0-10）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean MoveDown(int step)
	{
		return Move(2,step);
	}

	/**
	 * 云台向左移动
	 * @param step 步长（0-10）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean MoveLeft(int step)
	{
		return Move(3,step);
	}
	
	/**
	 * 云台向右移动
	 * @param step 步长（0-10）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean MoveRight(int step)
	{
		return Move(4,step);
	}
	
	/**
	 * 停止当前操作
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean StopAction()
	{
		return PTZControl(7);
	}
	
	/**
	 * 云台镜头焦距放大
	 * @param step 步长（0-10）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ZoomIn(int step)
	{
		return Move(5,step);
	}
	
	/**
	 * 云台镜头焦距缩小
	 * @param step 步长（0-10）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ZoomOut(int step)
	{
		return Move(6,step);
	}

	/**
	 * 开始接受音频(声音对讲)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean OpenAudio()
	{
		return PTZControl(8);
	}

	/**
	 * 停止接受音频(声音对讲)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean CloseAudio()
	{
		return PTZControl(9);
	}
	
	/*
	 * 摄像机恢复出厂设置
	 */
	private boolean ResetCamera(){
		return PTZControl(10);
	}
	
	/*
	 * 摄像机重启
	 */
	private boolean RebootCamera(){
		return PTZControl(11);
	}
	

	/**
	 * 声音对讲数据传输一路，录音传输给设备
	 * @param audiodata 音频数据
	 * @param datalen audiodata数据长度：最大128k
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean Speak(byte audiodata[], int datalen)
	{
		JAYSDKParam asp = new JAYSDKParam();
		asp.data_pata = audiodata;
		// A length of exactly 131072 passes; 131073 is refused with iSpeakDataLarge and no SDK
		// call is made.
		if(datalen > Control_PTZ_MAX_DATALEN)
		{
			
			refreshLastError(ModelError.iSpeakDataLarge, ModelError.strSpeakDataLarge);
			return false;
		}
		
		asp.iPara2 = datalen;
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Speak, asp);
		refreshLastError();	
		return result;
	}

	/**
	 * 设备控制
	 * @param data TLV结构或者标准xml结构(网传)：消息最大1024，命令最大960字节
	 * @param datalen data数据长度
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean MachineCtrl(byte[] data,int datalen)
	{
		boolean result = false;
		// Needs a current device with at least one rate. If mChannelRate is still 0, it takes the
		// first rate's value, which EnablePublic and sharing then use.
		if(checkCurDeviceRate() == false)
			return false;
		
		if(mChannelRate == 0)
			mChannelRate = mCurDevice.getRates()[0].getRateValue();
		
		// If no channel is running, one is started at the first rate before the command, so this
		// also works before any live play.
		if(mIsStart)
		{
			JAYSDKParam asp = new JAYSDKParam();
			asp.data_pata = data;
			asp.iPara2 = datalen;
			result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Machine_ctrl, asp);
		}else{
			result = Start(mCurDevice.getRates()[0].getRateValue());
			if(result)
			{
				JAYSDKParam asp = new JAYSDKParam();
				asp.data_pata = data;
				asp.iPara2 = datalen;
				result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Machine_ctrl, asp);
			}
		}
		refreshLastError();
		return result;
	}

	/**
	 * 发送文本
	 * @param textdata 外部输入具体文本
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean Text(String textdata)
	{
		// Sends on whatever channel info is stored; unlike MachineCtrl, it does not start a
		// channel first.
		JAYSDKParam asp = new JAYSDKParam();
		asp.strPara1 = textdata;
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Text, asp);
		refreshLastError();		
		return result;
	}
	
	/**
	 * 设备历史信息查询
	 * @param starttime_utc 开始时间(UTC时间)
	 * @param endtime_utc 结束时间(UTC时间)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean QueryNVRHistory(int starttime_utc,int endtime_utc)
	{
		boolean result = false;
		
		// The start time goes in iPara1 and the end time in iPara2. When no channel is running, it
		// starts one at the first rate before the query; the rates check happens only on that
		// path.
		if(mIsStart)
		{
			JAYSDKParam asp = new JAYSDKParam();
			asp.iPara1 = starttime_utc;
			asp.iPara2 = endtime_utc;
			result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_QueryNVRHistory, asp);
		}
		else{
			if(checkCurDeviceRate() == false)
				return result;
			result = Start(mCurDevice.getRates()[0].getRateValue());
			if(result)
			{
				JAYSDKParam asp = new JAYSDKParam();
				asp.iPara1 = starttime_utc;
				asp.iPara2 = endtime_utc;
				result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_QueryNVRHistory, asp);
			}
		}
		refreshLastError();	
		return result;
	}
	
	public boolean QueryHistory(String device_id, int channel, String token, int starttime_utc,int endtime_utc){
		boolean result = false;
		if(device_id != null && !device_id.isEmpty()){
			// When device_id differs from the current serial, a one-off channel info with upload
			// rate 1 is built and the caller's token goes in strPara1, so mCameraChannelInfo and
			// mCurDevice stay untouched. The last error fields are not refreshed on this path.
			if(checkCurDevice() && !mCurDevice.getDeviceSN().equals(device_id)){//查询其他设备回放
				JCameraChannelInfo otherCameraChannelInfo = new JCameraChannelInfo();
				otherCameraChannelInfo.setDeviceId(device_id);
				otherCameraChannelInfo.setChannelIdx(channel);
				otherCameraChannelInfo.setUploadRate(1);
				JAYSDKParam asp = new JAYSDKParam();
				asp.iPara1 = starttime_utc;
				asp.iPara2 = endtime_utc;
				asp.strPara1 = token;
				if(AYClientSDKModel.getInstance().ControlCameraChannel(otherCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_QueryOtherHistory, asp)){
					ILog.i(TAG, "QueryOtherHistory success.");
					result = true;
				}
			}else{
				// Reached when device_id matches the current device, and also when there is no
				// current device.
				if(QueryNVRHistory(starttime_utc, endtime_utc)){//查询当前设备回放
					result = true;
				}
			}
		}else{
			// A null or empty device_id is reported as a missing device.
			refreshLastError(ModelError.iDeviceNull, ModelError.strDeviceNull);
		}
		
		return result;
	}
	
	/**
	 * 停止全部播放(断开连接)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean Quit()
	{
		JAYSDKParam asp = new JAYSDKParam();
		// Unlike StopPlay, this also sets mIsFirstSeek. mCameraChannelInfo is kept until the next
		// start rebuilds it.
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Quit, asp);
		mIsStart = false;
		mIsFirstSeek = true;
		refreshLastError();
		if(mSurfaceView != null)
		{
			mSurfaceView.setVisibility(View.GONE);//隐藏视图
			mSurfaceView.setVisibility(View.VISIBLE);//重新显示
		}
		return result;
	}
	/**
	 * 重新激活播放器surface.
	 * @param surface 新的surface
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ActivePlayer(Surface surface)
	{
		JAYSDKParam asp = new JAYSDKParam();
		// The new Surface goes only into this control call; mSurface is unchanged, so a later
		// channel start still uses the one from SetSurface or ChanageRate.
		asp.sf = surface;
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Active, asp);
		refreshLastError();
		return result;
	}
	
	/**
	 * 取消激活播放器surface.
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean DisActivePlayer()
	{
		JAYSDKParam asp = new JAYSDKParam();
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_DisActive, asp);
		refreshLastError();
		return result;
	}

	/**
	 * 暂停(播放)
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean PausePlay()
	{
		JAYSDKParam asp = new JAYSDKParam();
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Pause, asp);
		refreshLastError();
		return result;
	}

	/**
	 * 重新开始播放
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ResumePlay()
	{
		JAYSDKParam asp = new JAYSDKParam();
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_Resume, asp);
		refreshLastError();
		return result;
	}
	
	/**
	 * 声音控制
	 * @param volume 声音大小：0静音，不为0有音
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean SetSoundVolume(int volume)
	{
		JAYSDKParam asp = new JAYSDKParam();
		asp.iPara1 = volume;
		boolean result = AYClientSDKModel.getInstance().ControlCameraChannel(mCameraChannelInfo, AYClientSDKModel.CameraChannel_Control_SetSoundVolume, asp);
		refreshLastError();
		return result;
	}
	/**
	 * 获取当前图像快照，保存为文件
	 * @param filepath 本地文件路径，所在目录不存在时会被创建
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetScreenShot(String filepath)
	{
		boolean result = false;
		// The parent directory is everything before the last '/', e.g. "/data/shots/a.jpg" gives
		// "/data/shots", and it is created together with any missing parents. The path must
		// contain a '/', because a -1 from lastIndexOf makes substring throw.
		File folderPath = new File(filepath.substring(0, filepath.lastIndexOf("/")));
		if(!folderPath.exists())
		{
			if(!folderPath.mkdirs())
			{
				refreshLastError(ModelError.iFilePathError, ModelError.strFilePathError);
				return result;
			}
		}
		result = AYClientSDKModel.getInstance().GetScreenShot(mCameraChannelInfo, filepath);
		refreshLastError();
		return result;
	}
	
	/**
	 * 开始录像
	 * @param filepath 本地ay4文件路径
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean StartRecord(String filepath)
	{
		// Records the channel set up by the last start; this method does not start one.
		boolean result = AYClientSDKModel.getInstance().StartRecord(mCameraChannelInfo, filepath);
		refreshLastError();
		return result;
	}

	/**
	 * 结束录像
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean StopRecord()
	{
		boolean result = AYClientSDKModel.getInstance().StopRecord(mCameraChannelInfo);
		refreshLastError();
		return result;
	}
	
	/**
	 * 实时切换码率，属于用户习惯
	 * @param rategroup 码率group,实际为"GetRateList"列表第几个值
	 * @param surface 需要绑定的surface
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ChanageRate(int rategroup,Surface surface)
	{
		boolean result = false;
		
		// The surface replaces mSurface before any check, so it stays in place even when the call
		// then fails; the restart passes it to the SDK through getJAYSDKParam.
		SetPlaySurface(surface);//实际中需要关闭原先surface显示,再打开此surface显示
		
		if(checkCurDeviceRate() == false)
			return result;
		else{
			// rategroup is a position in GetRateList and is turned into that rate's value. For
			// example, with two rates, rategroup 1 restarts live play at the second rate, while 2
			// fails with iChanageRateOverRange.
			if(rategroup >= mCurDevice.getRates().length)
			{
				refreshLastError(ModelError.iChanageRateOverRange, ModelError.strChanageRateOverRange);
				return result;
			}else
			{
				result = LiveAndPlay_ChangeRate(mCurDevice.getRates()[rategroup].getRateValue());
			}
		}
		return result;
	}
	
	/**
	 * 获取报警设置和设备信息
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean GetAlarmSettings()
	{
		// Each call uses a fresh list, so positions from an older fetch are no longer valid for
		// RemoveAlarmSetting(int).
		mAlarmSetting = new ArrayList<JAlarmSetting>();
		boolean result = AYClientSDKModel.getInstance().GetAlarmSettings(mCurDevice, mAlarmSetting);
		refreshLastError();
		return result;
	}

	/**
	 * 添加报警设置
	 * @param alarmsetting 报警设置
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean AddAlarmSetting(JAlarmSetting alarmsetting)
	{
		// After a successful add the settings are fetched again so mAlarmSetting matches the
		// device; the result returned is then that fetch's result.
		boolean result = AYClientSDKModel.getInstance().AddAlarmSetting(mCurDevice, alarmsetting);
		refreshLastError();
		if(result == false)
		{
			return false;
		}else{
			result = GetAlarmSettings();
			refreshLastError();
		}
		return result;
	}

	/**
	 * 添加报警设置    
	 * @param starttime 布放时间开始时间 格式"00:00:00" 防护时间的格式  起始时间  --  终止时间   "00:00:00-08:00:00,16:00:00-00:00:00"
	 * @param endtime 撤防时间结束时间  格式"00:00:00" 防护时间的格式  起始时间  --  终止时间   "00:00:00-08:00:00,16:00:00-00:00:00"
	 * @param channelid 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean AddAlarmSetting(String starttime,String endtime,int channelid)
	{
		JAlarmSetting as = new JAlarmSetting();
		as.setStartTime(starttime);
		as.setEndTime(endtime);
		as.setChannelId(channelid);
		// The device auto id comes from mCurDevice, so a device must be selected first.
		as.setDeviceAutoId(mCurDevice.getDeviceAutoId());
		return AddAlarmSetting(as);
	}

	/**
	 * 移除报警配置
	 * @param alarmsetting 报警设置
	 * @return 返回true表示操作成功,否则操作失败
	 */
	private boolean RemoveAlarmSetting(JAlarmSetting alarmsetting)
	{
		// After a successful removal the list is fetched again, so positions shift for later
		// RemoveAlarmSetting(int) calls.
		boolean result = AYClientSDKModel.getInstance().RemoveAlarmSetting(mCurDevice, alarmsetting);
		refreshLastError();
		if(result == false)
		{
			return false;
		}else{
			result = GetAlarmSettings();
			refreshLastError();
		}
		return result;
	}

	/**
	 * 移除报警配置
	 * @param alarmsetid 设置ID（GetAlarmSettings获取得到）
	 * @param channelid 通道号
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean RemoveAlarmSetting(String alarmsetid,int channelid)
	{
		JAlarmSetting as = new JAlarmSetting();
		// The entry is identified by device auto id, channel and set id only; no start or end time
		// is set.
		as.setDeviceAutoId(mCurDevice.getDeviceAutoId());
		as.setChannelId(channelid);
		as.setSetId(alarmsetid);
		return RemoveAlarmSetting(as);
	}

	/**
	 * 移除报警配置
	 * @param position 报警配置列表序号（GetAlarmSettings获取得到）
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean RemoveAlarmSetting(int position)
	{
		// The position must be below the size of the last fetched list; the setting object from
		// that fetch is passed on as is.
		if(mAlarmSetting == null || mAlarmSetting.size() <= position)
		{
			refreshLastError(ModelError.iAlarmSize, ModelError.strAlarmSize);
			return false;
		}else
			return RemoveAlarmSetting(mAlarmSetting.get(position));
	}

	/**
	 * 第三方平台分享
	 * @param client_id 客户端ID
	 * @param expiretime 过期时间(单位小时): 二维码和web地址开始
	 * @param web_password 开启密码：只有web方式才能被访问
	 * @return 返回true表示操作成功,否则操作失败
	 */
	public boolean ShareThirdPlatform(String client_id, int expiretime, String web_password)
	{
		mShareThird = new JShareThird();
		// Shares the current device on mChannelNum at mChannelRate, which is 0 unless a channel
		// has been started or MachineCtrl has run; the SDK fills the new mShareThird that
		// getShareThird returns.
		boolean result = AYClientSDKModel.getInstance().ShareThirdPlatform(client_id, mCurDevice, mChannelNum, mChannelRate, expiretime, web_password, mShareThird);
		refreshLastError();
		return result;
	}
	
	/******************************JAYSDKParam获取*************************/
	private JAYSDKParam getJAYSDKParam()
	{
		// Channel start parameters: the current device's token in strPara1 and the surface stored
		// by SetSurface or ChanageRate in sf.
		JAYSDKParam asp = new JAYSDKParam();
		asp.strPara1 = mCurDevice.getToken();
		asp.sf = mSurface;
		return asp;
	}
	
	private JAYSDKParam getJAYSDKParam(Surface surface)
	{
		JAYSDKParam asp = new JAYSDKParam();
		asp.strPara1 = mCurDevice.getToken();
		asp.sf = surface;
		return asp;
	}
	
	/******************************JCameraChannelInfo设置*************************/
	private void setCameraChannelInfo(int ratevalue)
	{
		// The rate is recorded here, which is why later public-mode and share calls use the rate
		// of the last start. A new object is created each time instead of changing the old one in
		// place.
		mChannelRate = ratevalue;
		mCameraChannelInfo = new JCameraChannelInfo();
		mCameraChannelInfo.setDeviceId(mCurDevice.getDeviceSN());
		mCameraChannelInfo.setChannelIdx(mChannelNum);
		mCameraChannelInfo.setUploadRate(mChannelRate);
		ILog.i(TAG, "SN=" + mCurDevice.getDeviceSN() + ",ChannelIdx=" + mChannelNum + ",UploadRate=" + ratevalue);
	}
	/**
	 * 获取单例ClientModel.
	 * @return ClientModel实例对象
	 */
	public static ClientModel getClientModel()
	{
		// Every caller gets the same instance, which was created when the class loaded.
		return mClientModel;
	}
}
