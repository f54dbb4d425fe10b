/*
 * Turns one RequestInfo into a single call on the shared RequestAPI instance, packaged as a
 * Runnable. run() first installs this request's ResponseHandler on RequestAPI and then dispatches
 * on requestInfo.requestId, an exact string, to the matching RequestAPI method. It passes along
 * the one payload field of RequestInfo that this id reads, or nothing for ids whose call takes no
 * argument. Any exception thrown during that call is turned into a failure report through the same
 * handler, which forwards it to the RequestInfo's executer together with the id captured when the
 * handler was built.
 */
package com.dramerio.network;

import android.text.TextUtils;

public class AsyncRequest implements Runnable {

	/**
	 * Read only once, when run() dispatches; the constructor keeps the caller's reference, so
	 * field changes made before run() executes are what gets sent.
	 */
	private RequestInfo requestInfo;
	/**
	 * Installed on RequestAPI at run time and also used directly here for the failure report when
	 * the dispatched call throws.
	 */
	private ResponseHandler handler;

	/**
	 * The handler is stored on the shared RequestAPI when run() executes, not when the request is
	 * constructed, so each request's result reaches its own handler whatever the construction order.
	 */
	public AsyncRequest(RequestInfo requestInfo, ResponseHandler hadler) {
		// References are stored as given, with no copy and no null check.
		this.requestInfo = requestInfo;
		this.handler = hadler;
	}
	/**
	 * Leaves requestInfo null, so run() sends nothing for an instance built this way.
	 */
	public AsyncRequest(){

	}
	@Override
	public void run() {
		// This must come before sendRequest, so that the RequestAPI call made there already sees
		// this request's handler rather than the one left by an earlier request.
		RequestAPI.getDefault().setResponseHandler(handler);
		sendRequest(requestInfo);
	}

	// Dispatches the request to RequestAPI according to its request id
	private void sendRequest(RequestInfo requestInfo) {
		// A null request or a null or empty requestId is ignored without calling RequestAPI. Ids
		// are compared with equals, so matching is exact and case-sensitive. An id that matches no
		// branch is also dropped silently.
		if (requestInfo != null && !TextUtils.isEmpty(requestInfo.requestId)) {
			// Any exception from RequestAPI is printed and reported to the handler as a failure,
			// including a NullPointerException from a missing bean field.
			try {

                // The chain is tested from top to bottom and the first equal id wins; since every
                // id string is distinct, order only affects how many comparisons run.
                if (requestInfo.requestId.equals("login")) {
                    RequestAPI.getDefault().login(requestInfo.userBeanObj);
                }
                else if (requestInfo.requestId.equals("getRegisterAuthCode")) {
                    // The id getRegisterAuthCode maps to getRegisterCode and reads
                    // getRegisterAuthCodeBean, not registerBean.
                    RequestAPI.getDefault().getRegisterCode(requestInfo.getRegisterAuthCodeBean);
                } 
                else if (requestInfo.requestId.equals("register")) {
                	RequestAPI.getDefault().register(requestInfo.registerBean);
                }
                else if(requestInfo.requestId.equals("registerByEmail")){
                    // Both register and registerByEmail read the same registerBean, so only the id
                    // chooses the RequestAPI method.
                    RequestAPI.getDefault().registerByEmail(requestInfo.registerBean);
                }
                else if (requestInfo.requestId.equals("modifyPwd")) {
                	RequestAPI.getDefault().modeifyPwd(requestInfo.pwdBean);
                }
                else if (requestInfo.requestId.equals("getResetPwd")) {
                	// The id getResetPwd fetches a reset code from getResetPwdCodeBean, while
                	// resetPwd and resetPwdByEmail below read resetPwdBean.
                	RequestAPI.getDefault().getResetPwdCode(requestInfo.getResetPwdCodeBean);
                }
                else if (requestInfo.requestId.equals("refreshDeviceList")) {
                    RequestAPI.getDefault().refreshMyDeviceList(requestInfo.deviceBean);
                }
                else if (requestInfo.requestId.equals("playVideo")) {
                    // videoBean is shared by many ids below, including play, quit, refresh, rate
                    // change, playback, speak, the move ids, share URL, NVR history, facility and
                    // record.
                    RequestAPI.getDefault().play(requestInfo.videoBean);
                }
                else if (requestInfo.requestId.equals("resetPwd")) {
                	RequestAPI.getDefault().resetPwd(requestInfo.resetPwdBean);
                }
                else if(requestInfo.requestId.equals("resetPwdByEmail")){
                    RequestAPI.getDefault().resetPwdByEmail(requestInfo.resetPwdBean);
                }
                else if(requestInfo.requestId.equals("changenickname")){
                    RequestAPI.getDefault().resetNickname(requestInfo.nickBean);
                }
                else if (requestInfo.requestId.equals("quitvideoplayer")) {
                	RequestAPI.getDefault().quitVideoPlayer(requestInfo.videoBean);
                }
                else if (requestInfo.requestId.equals("pauseplayer")) {
                	// This call takes no argument, so for this id requestInfo only needs a
                	// requestId; the same holds for open_voice, close_voice, stop_move,
                	// queryfacility, resumeplay, stoprecord, zoomin and zoomout.
                	RequestAPI.getDefault().pause();
                }
				else if (requestInfo.requestId.equals("refreshvideo")) {
					RequestAPI.getDefault().refresh(requestInfo.videoBean);
				}
				else if (requestInfo.requestId.equals("device_add_id")) {
					RequestAPI.getDefault().deviceAdd(requestInfo.deviceAddBean);
				}
				else if (requestInfo.requestId.equals("languagetype")) {
					RequestAPI.getDefault().setLanguage(requestInfo.languageBean);
				}
				else if (requestInfo.requestId.equals("capturescreen")) {
					// captureScreen receives a plain file name string, captureName;
					// setlocationfilename further down reaches the same method with
					// locationBean.imgUrl instead.
					RequestAPI.getDefault().captureScreen(requestInfo.captureName);
				}
				else if (requestInfo.requestId.equals("logout")) {
					RequestAPI.getDefault().Logout(requestInfo.logoutbean);
				}
				else if (requestInfo.requestId.equals("device_online")) {
					RequestAPI.getDefault().CheckDeviceOnline(requestInfo.deviceOnlineBean);
				}
				else if (requestInfo.requestId.equals("device_detail_info")) {
					RequestAPI.getDefault().getDeviceInfo(requestInfo.deviceInfoBean);
				}
				else if(requestInfo.requestId.equals("remove_device")) {
					RequestAPI.getDefault().removeDevice(requestInfo.removeDeviceBean);
				}
				else  if(requestInfo.requestId.equals("change_rate")){
					RequestAPI.getDefault().changeRate(requestInfo.videoBean);
				}
				else  if(requestInfo.requestId.equals("playback")){
					RequestAPI.getDefault().playBackCurVideo(requestInfo.videoBean);
				}
				else  if (requestInfo.requestId.equals("addAlarmSetting")) {
					RequestAPI.getDefault().addAlarmSeting(requestInfo.alarmSettingBean);
				}
				else  if (requestInfo.requestId.equals("delAlarmSetting")) {
					RequestAPI.getDefault().delAlarmSeting(requestInfo.alarmSettingBean);
				}
				else  if (requestInfo.requestId.equals("getAlarmList")) {
					// The three alarm ids add, delete and list all read alarmSettingBean; only the
					// id selects the action.
					RequestAPI.getDefault().getAlarmList(requestInfo.alarmSettingBean);
				}
				else  if(requestInfo.requestId.equals("open_voice")){
					RequestAPI.getDefault().openVoice();
				}
				else  if(requestInfo.requestId.equals("close_voice")){
					RequestAPI.getDefault().closeVoice();
				}
				else  if(requestInfo.requestId.equals("speak")){
					RequestAPI.getDefault().speak(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("open_grant")){
					RequestAPI.getDefault().openGrant(requestInfo.enableGrantBean);
				}
				else if(requestInfo.requestId.equals("close_grant")){
					RequestAPI.getDefault().closeGrant(requestInfo.closeGrantBean);
				}
				else if(requestInfo.requestId.equals("query_square_list")){
					RequestAPI.getDefault().QueryVideoSquareDeviceList(requestInfo.squareBean);
				}
				else if(requestInfo.requestId.equals("move_up")){
					RequestAPI.getDefault().moveUp(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("move_down")){
					RequestAPI.getDefault().moveDown(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("moeve_left")){
					RequestAPI.getDefault().moveLeft(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("move_right")){
					RequestAPI.getDefault().moveRight(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("setdevicename")){
					RequestAPI.getDefault().setDeviceName(requestInfo.sdnamebean);
				}
				else if (requestInfo.requestId.equals("get_share_url")) {
					RequestAPI.getDefault().getShareUrl(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("stop_move")){
					RequestAPI.getDefault().stopMove();
				}
				else if(requestInfo.requestId.equals("enable_clound")){
					RequestAPI.getDefault().EnableClound(requestInfo.enableCloundBean);
				}
				else if(requestInfo.requestId.equals("close_clound")){
					RequestAPI.getDefault().CloseClound(requestInfo.closeCloundBean);
				}
				else if(requestInfo.requestId.equals("clound_info")){
					RequestAPI.getDefault().getCloundInfo(requestInfo.cloundInfoBean);
				}
				else if(requestInfo.requestId.equals("qurynvrhistory")){
					RequestAPI.getDefault().queryNVRHistory(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("sdcardinfo")){
					RequestAPI.getDefault().sdCardInfo(requestInfo.sdCardInfoBean);
				}
				else if(requestInfo.requestId.equals("setlocationfilename")){
					// This dereferences locationBean here, so a null locationBean throws before
					// RequestAPI is called and ends in the failure report.
					RequestAPI.getDefault().captureScreen(requestInfo.locationBean.imgUrl);
				}else if (requestInfo.requestId.equals("formatsdcard")){
					RequestAPI.getDefault().formatSDCard(requestInfo.formatSDCardBean);
				}else if(requestInfo.requestId.equals("QueryMDTSensitivity")){
					RequestAPI.getDefault().queryMDTSensitivity(requestInfo.mDTsensitivityBean);
				}else if(requestInfo.requestId.equals("QueryVOXSensitivity")){
					RequestAPI.getDefault().queryVOXSensitivity(requestInfo.voXsensitivityBean);
				}
				else if (requestInfo.requestId.equals("setMDTSensitivity")) {
					// Query and set for MDT sensitivity share mDTsensitivityBean, and the VOX pair
					// shares voXsensitivityBean.
					RequestAPI.getDefault().setMDTSensitivity(requestInfo.mDTsensitivityBean);
				}
				else if(requestInfo.requestId.equals("setVOXSensitivity")){
					RequestAPI.getDefault().setVOXSensitivity(requestInfo.voXsensitivityBean);
				}
				else if (requestInfo.requestId.equals("setfacility")){
					RequestAPI.getDefault().setFacility(requestInfo.videoBean);
				}
				else if(requestInfo.requestId.equals("disableAlarm")){
					RequestAPI.getDefault().disableAlarm(requestInfo.deviceSwitchStateBean);
				}
				else if(requestInfo.requestId.equals("enableAlarm")){
					// enableAlarm and disableAlarm read the same deviceSwitchStateBean.
					RequestAPI.getDefault().enableAlarm(requestInfo.deviceSwitchStateBean);
				}
				else if (requestInfo.requestId.equals("queryfacility")){
					RequestAPI.getDefault().queryFacility();
				}
				else if(requestInfo.requestId.equals("setDeviceCzOrSpfz")){
					RequestAPI.getDefault().setDeviceCzOrSpRotate(requestInfo.spOrCzSetRotateStateBean);
				}
				else if(requestInfo.requestId.equals("resumeplay")){
					RequestAPI.getDefault().resumePlay();
				}else if(requestInfo.requestId.equals("queryDeviceRotateState")){
					RequestAPI.getDefault().queryDeviceRotateState(requestInfo.queryRotateBean);
				} else if(requestInfo.requestId.equals("startrecord")){
					// Only recordFilePath is passed on, read from videoBean at this point; a null
					// videoBean ends in the failure report.
					RequestAPI.getDefault().startRecord(requestInfo.videoBean.recordFilePath);
				} else if(requestInfo.requestId.equals("stoprecord")){
					RequestAPI.getDefault().stopRecord();
				}else if(requestInfo.requestId.equals("zoomin")){
					RequestAPI.getDefault().zoomIn();
				}else if(requestInfo.requestId.equals("zoomout")){
					RequestAPI.getDefault().zoomOut();
				}
				else if (requestInfo.requestId.equals("apConnectSetting")){
					RequestAPI.getDefault().apConnectSetting(requestInfo.apConnectBean);
				}
				else if (requestInfo.requestId.equals("closedeviceclosedevice")) {
					RequestAPI.getDefault().closedevice(requestInfo.cameraOpenSwitchBean);
				}
				else if (requestInfo.requestId.equals("opendeviceopendevice")) {
					// The open and close camera ids both read cameraOpenSwitchBean.
					RequestAPI.getDefault().opendevice(requestInfo.cameraOpenSwitchBean);
				}
				else if (requestInfo.requestId.equals("devicesetReboot")) {
					RequestAPI.getDefault().setReboot(requestInfo.cameraRebootBean);
				}
				else if (requestInfo.requestId.equals("devicesetReset")) {
					RequestAPI.getDefault().setReset(requestInfo.cameraResetBean);
				}
				else if(requestInfo.requestId.equals("nvrfourchannelplay")){
					// Both NVR four-channel ids pass the whole list of NvrFourChannelPlayBean as
					// stored.
					RequestAPI.getDefault().nvrFourChannelPlay(requestInfo.list);
				}
				else if(requestInfo.requestId.equals("nvrfourchannelplayquit")){
					RequestAPI.getDefault().nvrFourChannelPlayQuit(requestInfo.list);
				}
				else if(requestInfo.requestId.equals("getsharetalkback")){
					RequestAPI.getDefault().getSharedTalkback(requestInfo.sharedTalkbackBean);
				}
				else if(requestInfo.requestId.equals("getcameracontrol")){
					RequestAPI.getDefault().getSharedCameraControl(requestInfo.sharedCameraControlBean);
				}
				else if(requestInfo.requestId.equals("opensharecamera")){
					// The id opensharecamera maps to openCloudControl, and closesharecamera maps
					// to closeCloudControl.
					RequestAPI.getDefault().openCloudControl(requestInfo.enableCloudControlBean);
				}
				else if(requestInfo.requestId.equals("closesharecamera")){
					RequestAPI.getDefault().closeCloudControl(requestInfo.disableCloudControlBean);
				}
				else if(requestInfo.requestId.equals("opensharetalk")){
					RequestAPI.getDefault().openShareTalkback(requestInfo.openShareTalkbackBean);
				}
				else if(requestInfo.requestId.equals("closesharetalk")){
					RequestAPI.getDefault().closeShareTalkback(requestInfo.closeShareTalkbackBean);
				}
			} catch (Exception e) {
				// The trace goes to standard error only; the caller learns of the failure through
				// the handler line below.
				e.printStackTrace();
				// The Message argument is null here; the executer still receives onResponseError
				// with the requestId the handler captured when it was built.
				handler.sendFailMessage(null);
			}
		}
	}

}
