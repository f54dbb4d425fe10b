/*
 * Controls camera video channels through one shared object: it plays, seeks, pans, zooms, talks
 * to, sends text to, records and snapshots them. startPlay opens a channel and, only on success,
 * records it in a list. Nearly every other public call first looks the device up in that list and
 * refuses with a not-started error if it is absent. It then packs its arguments into a fresh
 * JAYSDKParam and passes an operation constant to AYNetSDKModel.ControlCameraChannel. quitPlay and
 * stopPlay remove the record, and resetPlayModel drops them all. Failures found here are kept as a
 * last error code and text, while each call returns only a boolean.
 */
package com.tallanor.client.model;

import android.view.SurfaceView;
import android.view.View;

import com.tallanor.client.sdk.AYNetSDKModel;
import com.tallanor.client.sdk.JAYSDKParam;
import com.tallanor.client.sdk.JCameraChannelInfo;

import java.io.File;
import java.util.ArrayList;

public class PlayShow {
	/**
	 * 128 * 1024 = 131072 bytes, the limit applied to speakCamera's datalen.
	 */
	private final static int Control_PTZ_MAX_DATALEN = 128 * 1024;
	/**
	 * Eager singleton, built when the class is initialised. The private constructor leaves
	 * getInstance as the only way in.
	 */
	private final static PlayShow mPlayModel=new PlayShow();
	/**
	 * Log tag passed to every ILog.i call in this class.
	 */
	private String TAG="__PlayModel";
	/**
	 * Started channels, one entry per successful startPlay. It is created in the constructor and
	 * replaced by resetPlayModel, so it is never null. queryCameraStartState searches it by device
	 * ID.
	 */
	private ArrayList<JCameraChannelInfo> mCameraList;
	/**
	 * These are 0 and null until the first recorded failure, and only refreshLastError writes
	 * them.
	 */
	private int mLastErrorCode;
	private String mLastErrorDesc;


	/**
	 * The channel added by the most recent successful start. removeStartCameraInfo sets it to
	 * null, and getCurDeviceSN, and through it queryHistory, read it.
	 */
	private JCameraChannelInfo mCameraChannelInfo;
	//获取当前播放的SN号
	public String getCurDeviceSN(){
		// Returns "error" whenever no channel info is held.
		return mCameraChannelInfo==null ? "error" : mCameraChannelInfo.getDeviceId();
	}
	/**
	 * A false caused by ControlCameraChannel or by the SDK model itself records nothing. The code
	 * returned may therefore belong to an earlier, unrelated failure.
	 */
	public int getLastErrorCode(){
		return mLastErrorCode;
	}
	public String getLastErrorDesc(){
		return mLastErrorDesc;
	}


	/**
	 * Failures record a code and text here. Nothing clears them on success, so getLastErrorCode
	 * returns the most recent recorded failure, not the result of the last call.
	 */
	private void refreshLastError(int errorcode,String errordesc){
		mLastErrorCode=errorcode;
		mLastErrorDesc=errordesc;
	}

	/**添加已启动视频通道出现对象
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 */
	private void addStartCameraInfo(String deviceid,int channel_index,int rate){

		// The entry is added to mCameraList and kept as the current channel for getCurDeviceSN.
		mCameraChannelInfo=new JCameraChannelInfo();
		mCameraChannelInfo.setDeviceId(deviceid);
		mCameraChannelInfo.setChannelIdx(channel_index);
		mCameraChannelInfo.setUploadRate(rate);
		// A second successful start of the same channel appends a second entry. ArrayList.remove
		// drops only the first equal entry, so the device counts as started until every matching
		// entry is removed.
		mCameraList.add(mCameraChannelInfo);
	}
	private  void removeStartCameraInfo(String deviceid,int channel_index,int rate){
		mCameraChannelInfo=new JCameraChannelInfo();
		mCameraChannelInfo.setDeviceId(deviceid);
		mCameraChannelInfo.setChannelIdx(channel_index);
		mCameraChannelInfo.setUploadRate(rate);
		// ArrayList.remove matches with equals on this freshly built object, so whether an entry
		// is found depends on how JCameraChannelInfo defines equals. With no match the list is
		// left unchanged.
		mCameraList.remove(mCameraChannelInfo);
		// This is cleared even when the removed channel was not the current one or no entry
		// matched. After any successful stop or quit, getCurDeviceSN returns "error".
		mCameraChannelInfo=null;
	}

	/**
	 * Matches on device ID only, ignoring channel and rate, so one started channel makes every
	 * channel of that device count as started. device must not be null.
	 */
	private boolean queryCameraStartState(String device){
		for (JCameraChannelInfo cameraChannelInfo: mCameraList) {
			// device.equals is called on the argument, so a null device throws
			// NullPointerException in every method that checks start state. An empty list, as
			// after resetPlayModel, makes every device report not started.
			if(device.equals(cameraChannelInfo.getDeviceId())) return true;
		}
		return false;
	}

	/**初始播放
	 * @param play_surface 播放视图
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @param token 视频播放的token，通过平台获取
	 * @return 结果
	 */
	public boolean startPlay(SurfaceView play_surface,String deviceid,int channel_index,
							 int rate,String token){
		ILog.i(TAG,"startPlay begin");
		// Only token and deviceid are null-checked: a null play_surface opens the channel without a
		// view, as queryHistory does. channel_index and rate go to the channel call unchecked.
		if(token==null||deviceid==null){
			refreshLastError(ModelError.iParameIsNull,ModelError.strParameIsNull);
			ILog.i(TAG,"startPlay parame is error");
			return false;
		}
		ILog.i(TAG,"deviceid=" + deviceid + ",channel_index=" +
				channel_index + ",rate=" + rate + ",token=" + token);
		JAYSDKParam asp=new JAYSDKParam();
		asp.strPara1=token;
		// Only the Surface taken from the view's holder goes to the SDK, not the SurfaceView
		// itself.
		asp.sf=play_surface==null ? null : play_surface.getHolder().getSurface();

		// The channel is recorded as started only after the start call succeeds. The other calls
		// here check that record and refuse with 6001 without it.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Start,asp)){
			ILog.i(TAG,"startPlay success");
			addStartCameraInfo(deviceid,channel_index,rate);
			return true;
		}
		// An SDK failure returns false without recording an error, so getLastErrorCode keeps its
		// previous value.
		return false;
	}

	/** 历史录像--》实时播放
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @return 结果
	 */
	public boolean liveAndPlay(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"LiveAndPlay begin");
		// Only the device ID is checked. channel_index and rate need not match the channel that
		// was started.
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"liveAndPlay please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}
		JAYSDKParam asp=new JAYSDKParam();
		// The parameter object is sent empty, so deviceid, channel_index, rate and the operation
		// constant alone select what the SDK does.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_LiveAndPlay,asp)){
			ILog.i(TAG,"liveAndPlay success");
			return true;
		}
		return false;
	}

	/**实时播放：初始播放后进入实况
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @param play_surface 播放视图
	 * @param token 视频播放的token，通过平台获取
	 * @return 结果
	 */
	public boolean livePlay(String deviceid,int channel_index,int rate,SurfaceView play_surface,String token){
		// The && short-circuits, so liveAndPlay runs only after a successful start. If liveAndPlay
		// then fails, the channel stays recorded as started and the method still returns false.
		return startPlay(play_surface,deviceid,channel_index,rate,token) && liveAndPlay(deviceid,channel_index,rate);
	}

	/**自动从某一时间轴播放
	 * @param paly_surface 播放视图
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @param token 视频播放的token，通过平台获取
	 * @param seek_UTCtime seek时间戳，必须为10位UTC标准时间戳的【秒】数字部分
	 * @return 结果
	 */
	public boolean SeekAndPlayAuto(SurfaceView paly_surface,String deviceid,int channel_index,
								   int rate,String token,int seek_UTCtime){
		ILog.i(TAG,"SeekAndPlayAuto begin");
		// Requires an earlier successful startPlay for this device, matched by device ID alone.
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"SeekAndPlayAuto please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// Seconds since the epoch in an int. For example, 1700000000 fits, and the largest value
		// an int holds is 2147483647.
		asp.iPara1=seek_UTCtime;
		// iPara2 chooses the seek mode: 1 here, 2 in SeekAndPlayDrag, both sent with operation 3.
		asp.iPara2=1;//auto
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_SeekAndPlay,asp)){
			ILog.i(TAG,"SeekAndPlayAuto success");
			return true;
		}
		return false;
	}


	/**拖动方式播放--快进快退
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @param seek_UTCtime
	 * @return 结果
	 */
	public boolean SeekAndPlayDrag(String deviceid,int channel_index,int rate,int seek_UTCtime){
		ILog.i(TAG,"SeekAndPlayDrag begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"SeekAndPlayDrag please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// This is the same time field as in SeekAndPlayAuto, so the same seconds-in-an-int range
		// applies.
		asp.iPara1=seek_UTCtime;
		asp.iPara2=2;//drag
		// The rate argument is not forwarded here; 0 is always sent for a drag seek.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,0,AYNetSDKModel.CameraChannel_Control_SeekAndPlay,asp)){
			ILog.i(TAG,"SeekAndPlayDrag success");
			return true;
		}
		return false;
	}

	/**停止播放
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @param surfaceView 播放视图对象
	 * @return
	 */
	private boolean stopPlay(String deviceid,int channel_index,int rate,SurfaceView surfaceView){
		ILog.i(TAG,"stopPlay begin");

		JAYSDKParam asp=new JAYSDKParam();
		// No started check is made first, so the stop is sent even for a device that is absent
		// from the list.
		boolean ret= AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_StopPlay,asp);
		if(ret==true){
			ILog.i(TAG,"stopPlay success");
			removeStartCameraInfo(deviceid,channel_index,rate);

			// Hiding and re-showing the view makes Android destroy and recreate the SurfaceView's
			// surface, so the last decoded frame does not stay on screen. This runs only when the
			// stop call succeeds, and surfaceView must not be null.
			surfaceView.setVisibility(View.GONE);
			surfaceView.setVisibility(View.VISIBLE);
		}

		return ret;
	}
	/**退出播放：表示关闭播放通道
	 * @param deviceid 设备SN号
	 * @param channel_index 视频通道下标
	 * @param rate 视频方式 0--高清，1--标清
	 * @param surfaceView 播放视图对象
	 * @return 结果
	 */
	public boolean quitPlay(String deviceid,int channel_index,int rate,SurfaceView surfaceView){
		ILog.i(TAG,"quitPlay begin");

		JAYSDKParam asp=new JAYSDKParam();
		// Unlike the other operations, quitting does not first check that the device was started.
		boolean ret= AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Quit,asp);
		if(ret==true){
			ILog.i(TAG,"quitPlay success");
			// Removal and the view toggle happen only on success. On failure the record stays, so
			// later calls still treat the device as started.
			removeStartCameraInfo(deviceid,channel_index,rate);

			// Same hide-then-show toggle as in stopPlay, so the surface is recreated after the
			// channel is closed. A null surfaceView throws here once the close succeeds.
			surfaceView.setVisibility(View.GONE);
			surfaceView.setVisibility(View.VISIBLE);
		}
		return ret;
	}

	/**PTZ控制接口
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param ptz
	 * @param step
	 * @return
	 */
	private boolean PTZControl(String deviceid,int channel_index,int rate,int ptz,int step){
		// Common path for the movement, zoom, stop and audio wrappers below. Each wrapper supplies
		// only its command number and step, and inherits the started check and the SDK call from
		// here.
		ILog.i(TAG,"PTZControl begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"PTZControl please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}
		JAYSDKParam asp=new JAYSDKParam();
		// The PTZ command goes in iPara1 and the step in iPara2. Commands 1–7 are movement and
		// zoom; 8 and 9 open and close audio through the same operation 5.
		asp.iPara1=ptz;
		asp.iPara2=step;

		boolean ret= AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_PTZ,asp);
		if(ret==true){
			ILog.i(TAG,"PTZControl success");
			return true;
		}
		return false;
	}

	/**向上转
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param step
	 * @return
	 */
	public boolean moveUpCamera(String deviceid,int channel_index,int rate,int step){
		ILog.i(TAG,"moveUpCamera begin");
		// Command 1. step is forwarded as given, with no range check in this class.
		final int cmd= 1;
		if(PTZControl(deviceid,channel_index,rate,cmd,step)==true){
			ILog.i(TAG,"moveUpCamera success");
			return true;
		}
		return false;
	}

	/**向下转
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param step
	 * @return
	 */
	public boolean moveDownCamera(String deviceid,int channel_index,int rate,int step){
		ILog.i(TAG,"moveDownCamera begin");
		// Command 2. Apart from the command number it is identical to moveUpCamera.
		final int cmd= 2;
		if(PTZControl(deviceid,channel_index,rate,cmd,step)==true){
			ILog.i(TAG,"moveDownCamera success");
			return true;
		}
		return false;
	}

	/**向左转
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param step
	 * @return
	 */
	public boolean moveLeftCamera(String deviceid,int channel_index,int rate,int step){
		ILog.i(TAG,"moveLeftCamera begin");
		// Command 3. Like the other move wrappers, it fails with the not-started error before
		// reaching the SDK if startPlay never succeeded for this device.
		final int cmd= 3;
		if(PTZControl(deviceid,channel_index,rate,cmd,step)==true){
			ILog.i(TAG,"moveLeftCamera success");
			return true;
		}
		return false;
	}

	/**向右转
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param step
	 * @return
	 */
	public boolean moveRightCamera(String deviceid,int channel_index,int rate,int step){
		ILog.i(TAG,"moveRightCamera begin");
		// Command 4, the last of the four directions.
		final int cmd= 4;
		if(PTZControl(deviceid,channel_index,rate,cmd,step)==true){
			ILog.i(TAG,"moveRightCamera success");
			return true;
		}
		return false;
	}

	/**停止转动
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean stopActionCamera(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"stopActionCamera begin");
		// Command 7. The caller cannot choose a step for it.
		final int cmd= 7;
		// Stop sends a step of 0.
		if(PTZControl(deviceid,channel_index,rate,cmd,0)==true){
			ILog.i(TAG,"stopActionCamera success");
			return true;
		}
		return false;
	}

	/**放大
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param step
	 * @return
	 */
	public boolean zoomInCamera(String deviceid,int channel_index,int rate,int step){
		ILog.i(TAG,"zoomInCamera begin");
		// Command 5. zoomOutCamera uses 6 with the same step handling.
		final int cmd= 5;
		if(PTZControl(deviceid,channel_index,rate,cmd,step)==true){
			ILog.i(TAG,"zoomInCamera success");
			return true;
		}
		return false;
	}

	/**缩小
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param step
	 * @return
	 */
	public boolean zoomOutCamera(String deviceid,int channel_index,int rate,int step){
		ILog.i(TAG,"zoomOutCamera begin");
		final int cmd= 6;
		if(PTZControl(deviceid,channel_index,rate,cmd,step)==true){
			ILog.i(TAG,"zoomOutCamera success");
			return true;
		}
		return false;
	}

	/**打开音频
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean openAudioCamera(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"openAudioCamera begin");
		final int cmd= 8;
		// Audio on and off are sent as PTZ commands, with step 0.
		if(PTZControl(deviceid,channel_index,rate,cmd,0)==true){
			ILog.i(TAG,"openAudioCamera success");
			return true;
		}

		return false;
	}

	/**关闭音频
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean closeAudioCamera(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"closeAudioCamera begin");
		// Command 9, the counterpart of openAudioCamera's 8, also sent with step 0.
		final int cmd= 9;
		if(PTZControl(deviceid,channel_index,rate,cmd,0)==true){
			ILog.i(TAG,"closeAudioCamera success");
			return true;
		}

		return false;
	}

	/**说话 ，透传方式，上限size为 128k
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param audiodata
	 * @param datalen
	 * @return
	 */
	public boolean speakCamera(String deviceid,int channel_index,int rate,byte [] audiodata,int datalen){
		ILog.i(TAG,"speakCamera begin");
		// The size check comes before the started check, so oversized data reports 5011 even for a
		// device that was never started. Only datalen is checked, not audiodata.length.
		if(datalen>Control_PTZ_MAX_DATALEN){
			ILog.i(TAG,"speakCamera speak data to long");
			refreshLastError(ModelError.iSpeakDataLarge,ModelError.strSpeakDataLarge);
			return false;
		}
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"speakCamera please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// The bytes go in data_pata and the length in iPara2, the same layout machineCtrlCamera
		// uses with operation 7.
		asp.data_pata=audiodata;
		asp.iPara2=datalen;
		// audiodata itself is not null-checked and goes to the SDK as given.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Speak,asp)){
			ILog.i(TAG,"speakCamera success");
			return true;
		}
		return false;
	}

	/** 主动与主控板信息交互
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param data
	 * @param datalen
	 * @return
	 */
	public boolean machineCtrlCamera(String deviceid,int channel_index,int rate,byte [] data,int datalen){

		ILog.i(TAG,"machineCtrlCamera begin");
		// Unlike speakCamera, no upper bound is applied to datalen here.
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"machineCtrlCamera please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		asp.data_pata=data;
		asp.iPara2=datalen;
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Machine_ctrl,asp)){
			ILog.i(TAG,"machineCtrlCamera success");
			return true;
		}
		return false;
	}

	//------------------------------------------------------------------------------------------//

	/**文字发送
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param textdata
	 * @return
	 */
	public boolean textSendCamera(String deviceid,int channel_index,int rate,String textdata) {
		ILog.i(TAG, "textSendCamera begin");
		if (!queryCameraStartState(deviceid)) {
			ILog.i(TAG, "textSendCamera please start player first");
			refreshLastError(ModelError.iNotStart, ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp = new JAYSDKParam();
		// The text travels in strPara1, the same field startPlay uses for its token. A null
		// textdata is passed through unchecked.
		asp.strPara1 = textdata;
		if (AYNetSDKModel.ControlCameraChannel(deviceid, channel_index, rate, AYNetSDKModel.CameraChannel_Control_Text, asp)) {
			ILog.i(TAG, "textSendCamera success");
			return true;
		}
		return false;
	}

	//------------------------------------------------------------------------------------------//

	/**查询历史录像
	 * @param deviceid
	 * @param channel_index
	 * @param starttime_utc
	 * @param endtime_utc
	 * @return
	 */
	public boolean queryHistory(String deviceid,int channel_index,int starttime_utc,int endtime_utc,String token){
		// There are two paths. A query for the current device needs that device already started. A
		// query for any other device opens its channel without a view when needed. Neither path
		// compares starttime_utc with endtime_utc.
		ILog.i(TAG,"queryHistory begin");
		// History queries always use rate 1 (标清 per the parameter docs above).
		int rate=1;
		// A null deviceid throws NullPointerException here.
		if(deviceid.equals(getCurDeviceSN())){
			// This can fail even though the SN matches: resetPlayModel empties the list but leaves
			// mCameraChannelInfo set, so getCurDeviceSN still returns the old ID.
			if(!queryCameraStartState(deviceid)){
				ILog.i(TAG,"queryHistory please start player first");
				refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
				return false;
			}
			JAYSDKParam asp=new JAYSDKParam();
			asp.iPara1=starttime_utc;
			asp.iPara2=endtime_utc;
			if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_QueryNVRHistory,asp)){
				ILog.i(TAG,"queryHistory success");
				return true;
			}
		}else{
			if(!queryCameraStartState(deviceid)) {
				// Worked case: the current device is "A" and "B", not started, is queried.
				// startPlay(null, "B", ...) records B and makes it current, so the next query for
				// B takes the first branch. A null token makes startPlay fail with the parameter
				// error.
				if(!startPlay(null, deviceid, channel_index, rate, token)){
					ILog.i(TAG, "queryOtherHistory fail");
					return false;
				}
			}
			JAYSDKParam asp=new JAYSDKParam();
			asp.iPara1=starttime_utc;
			asp.iPara2=endtime_utc;
			// The token is attached only in this branch. The first branch sends just the time
			// range.
			asp.strPara1=token;
			// This is reached both for a device already started and right after the startPlay
			// above. A failure here leaves the newly started channel recorded.
			if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_QueryNVRHistory,asp)){
				ILog.i(TAG,"queryOtherHistory success.");
				return true;
			}
		}
		return false;
	}


	/**激活播放通道
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param play_surface
	 * @return
	 */
	public boolean activePlayer(String deviceid,int channel_index,int rate,SurfaceView play_surface){
		ILog.i(TAG,"activePlayer begin");
		// The started check comes before play_surface is read, so a not-started device fails with
		// that error even when the view is null.
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"activePlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// play_surface is not null-checked. A null view throws before the channel call.
		asp.sf=play_surface.getHolder().getSurface();
		// Operations 8193 to 8197 (0x2001 to 0x2005) are used for activate, deactivate, pause,
		// resume and volume.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Active,asp)){
			ILog.i(TAG,"activePlayer success");
			return true;
		}
		return false;
	}

	/**反激活播放通道
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean disActivePlayer(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"disActivePlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"disActivePlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// Deactivating leaves the start record in place; only a successful stop or quit removes
		// it.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_DisActive,asp) ){
			ILog.i(TAG,"disActivePlayer success");
			return true;
		}
		return false;
	}

	/**暂停播放通道
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean pausePlayer(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"pausePlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"pausePlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// Pause and resume share the started check and empty parameters and differ only in the
		// operation constant.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Pause,asp)){
			ILog.i(TAG,"pausePlayer success");
			return true;
		}
		return false;
	}

	/**恢复播放通道
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean resumePlayer(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"resumePlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"resumePlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// The paused state itself is not tracked here, so resume is sent whatever state the
		// channel is in.
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_Resume,asp)){
			ILog.i(TAG,"resumePlayer success");
			return true;
		}
		return false;
	}

	/**设置播放通道 音量大小
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param volume
	 * @return
	 */
	public boolean setSoundVolumePlayer(String deviceid,int channel_index,int rate,int volume){
		ILog.i(TAG,"setSoundVolumePlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"setSoundVolumePlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}

		JAYSDKParam asp=new JAYSDKParam();
		// volume is forwarded as given, with no range check in this class.
		asp.iPara1=volume;
		if(AYNetSDKModel.ControlCameraChannel(deviceid,channel_index,rate,AYNetSDKModel.CameraChannel_Control_SetSoundVolume,asp)){
			ILog.i(TAG,"setSoundVolumePlayer success");
			return true;
		}
		return false;
	}

	/**
	 * Shared by the screenshot and recording calls: it makes sure the parent directory of filepath
	 * exists, creating any missing ancestors through mkdirs. A null filepath throws
	 * NullPointerException.
	 */
	private boolean checkFilePath(String filepath){
		// Takes everything before the last "/" as the directory, e.g. "/sdcard/shot/a.jpg" gives
		// "/sdcard/shot". A path without any "/" makes lastIndexOf return -1 and substring throw
		// StringIndexOutOfBoundsException.
		File outpath = new File(filepath.substring(0,
				filepath.lastIndexOf("/")));
		if (outpath.exists() == false) {
			// Existing directories are accepted as they are. Only a failed mkdirs reports 5013.
			if (outpath.mkdirs() == false) {
				refreshLastError(ModelError.iFilePathError,ModelError.strFilePathError);
				return false;
			}
		}
		return true;
	}
	/**播放通道抓拍
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param filepath
	 * @return
	 */
	public boolean getScreenShotPlayer(String deviceid,int channel_index,int rate,String filepath){
		ILog.i(TAG,"getScreenShotPlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"getScreenShotPlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}
		// The started check runs first, so a path problem is reported only for a started device.
		// checkFilePath records the error itself, and this branch only logs.
		if(!checkFilePath(filepath)){
			ILog.i(TAG,"getScreenShotPlayer file path error, please check the path_url and permissions");
			return false;
		}
		// The directory is created first so the file can be written at filepath. This goes through
		// the model instance rather than ControlCameraChannel.
		if(AYNetSDKModel.getInstance().GetScreenShot(deviceid,channel_index,rate,filepath)){
			ILog.i(TAG,"getScreenShotPlayer success");
			return true;
		}
		return false;
	}

	/**播放通道录制
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @param filepath
	 * @return
	 */
	public boolean startRecordPlayer(String deviceid,int channel_index,int rate,String filepath){
		ILog.i(TAG,"startRecordPlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"startRecordPlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}
		if(!checkFilePath(filepath)){
			ILog.i(TAG,"startRecordPlayer file path error, please check the path_url and permissions");
			return false;
		}
		// Same directory preparation as the screenshot, then recording starts at filepath.
		if(AYNetSDKModel.getInstance().StartRecord(deviceid,channel_index,rate,filepath)){
			ILog.i(TAG,"startRecordPlayer success");
			return true;
		}
		return false;
	}

	/**停止录制
	 * @param deviceid
	 * @param channel_index
	 * @param rate
	 * @return
	 */
	public boolean stopRecordPlayer(String deviceid,int channel_index,int rate){
		ILog.i(TAG,"stopRecordPlayer begin");
		if(!queryCameraStartState(deviceid)){
			ILog.i(TAG,"stopRecordPlayer please start player first");
			refreshLastError(ModelError.iNotStart,ModelError.strNotStart);
			return false;
		}
		// No path is needed to stop, so only the started check and the model's StopRecord result
		// decide the outcome.
		if(AYNetSDKModel.getInstance().StopRecord(deviceid,channel_index,rate)){
			ILog.i(TAG,"stopRecordPlayer success");
			return true;
		}
		return false;
	}

	/**
	 * Private, so the only instance is the one held in mPlayModel. Calling resetPlayModel here
	 * creates the list before any method can use it.
	 */
	private PlayShow(){
		resetPlayModel();
	}
	/**
	 * Public, so callers can drop all start records at any time. The current channel and the last
	 * error are left as they are.
	 */
	public void resetPlayModel(){
		// Replacing the list drops every start record, so later calls fail with 6001 until
		// startPlay succeeds again.
		mCameraList=new ArrayList<>();
	}


	/**
	 * Every caller gets the same object and so shares its start records and last error. None of
	 * the methods here synchronize on them.
	 */
	public static PlayShow getInstance(){
		return mPlayModel;
	}

}
