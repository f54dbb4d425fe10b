/*
 * Puts one singleton in front of a device and video client SDK, and turns each SDK call into a
 * success or fail notice. Each request method takes a request bean (or nothing) and calls
 * ClientModel, LGControl, MachineControl, APConnect or PlayShow. Many methods then copy the shared
 * ClientModel's mLastErrorCode and mLastErrorDesc onto the bean. Each then calls
 * sendSuccessMessage or sendFailMessage on the single stored ResponseHandler with a newly built,
 * empty Message. Outcome details travel only through fields written on the passed bean.
 * setResponseHandler must run before any request method, and a later call replaces the handler for
 * every request that follows.
 */
package com.dramerio.network;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.PlayShow;
import com.tallanor.client.model.devicenetconfig.APConnect;
import com.tallanor.client.model.machinecontrol.MachineControl;
import com.tallanor.client.model.machinecontrol.lg.LGControl;
import com.tallanor.client.sdk.JChannelFullInfo;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.AlarmSettingBean;
import com.dramerio.entity.CameraOpenSwitchBean;
import com.dramerio.entity.CameraRebootBean;
import com.dramerio.entity.CameraResetBean;
import com.dramerio.entity.CloseCloundBean;
import com.dramerio.entity.CloseGrantBean;
import com.dramerio.entity.CloseShareTalkbackBean;
import com.dramerio.entity.CloundInfoBean;
import com.dramerio.entity.DeviceAddBean;
import com.dramerio.entity.DeviceApConnectSettingBean;
import com.dramerio.entity.DeviceBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.entity.DeviceSetSPOrCzRotateStateBean;
import com.dramerio.entity.DeviceSwitchStateBean;
import com.dramerio.entity.DeviceTurnHorizontalOrVerticalBean;
import com.dramerio.entity.DisableCloudControlBean;
import com.dramerio.entity.EnableCloudControlBean;
import com.dramerio.entity.EnableCloundBean;
import com.dramerio.entity.EnableGrantBean;
import com.dramerio.entity.FormatSDCardBean;
import com.dramerio.entity.GetRegisterAuthCodeBean;
import com.dramerio.entity.GetResetPwdCodeBean;
import com.dramerio.entity.LanguageBean;
import com.dramerio.entity.LogoutBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.NickBean;
import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.entity.OpenShareTalkbackBean;
import com.dramerio.entity.PwdBean;
import com.dramerio.entity.RegisterBean;
import com.dramerio.entity.RemoveDeviceBean;
import com.dramerio.entity.ResetPwdBean;
import com.dramerio.entity.SDCardInfoBean;
import com.dramerio.entity.SetDeviceNameBean;
import com.dramerio.entity.SharedCameraControlBean;
import com.dramerio.entity.SharedTalkbackBean;
import com.dramerio.entity.SquareDeviceBean;
import com.dramerio.entity.UserBean;
import com.dramerio.entity.VOXsensitivityBean;
import com.dramerio.entity.VideoBean;

import java.util.List;

/**
 * The only instance state is the response handler, so each request method works purely from its
 * argument and from the SDK singletons it fetches on every call.
 */
public class RequestAPI {

    /**
     * Declared volatile so that the unlocked first check in getDefault never sees a
     * half-constructed instance published by another thread.
     */
    static volatile RequestAPI defaultInstance;
    /**
     * The one receiver of every outcome notice; all request methods call it directly, so it must
     * be set first, and it is shared by everyone who uses the singleton.
     */
    private ResponseHandler responseHandler;

    public static RequestAPI getDefault() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test, run under the class lock, stops two threads that both saw null from each
        // creating an instance.
        if (defaultInstance == null) {
            synchronized (RequestAPI.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RequestAPI();
                }
            }
        }
        return defaultInstance;
    }


    /**
     * 网络请求响应接口
     *
     * @param responseHandler
     */
    public void setResponseHandler(ResponseHandler responseHandler) {
        // Overwrites any earlier handler, so notices from all later requests go to this one.
        this.responseHandler = responseHandler;
    }

    /**
     * 用户登录
     *
     * @param userBean
     */
    public void login(UserBean userBean) {
        // A null bean sends no notice at all, so the handler is never called; otherwise exactly
        // one success or fail notice goes out.
        if (userBean != null) {
            Utils.printLog("hb", "start loginuserName:" + userBean.userName);
            ClientModel clientModel = ClientModel.getClientModel();
            // Login returns only a boolean; the code and text for this attempt are read from the
            // model's last-error fields just after the call.
            boolean loginStatus = clientModel.Login(userBean.userName, userBean.userPwd);
            Utils.printLog("hb", "loginStatus" + loginStatus + " errorMsg:" + clientModel.mLastErrorDesc + " errorCode:" + clientModel.mLastErrorCode);
            // The Message is left empty; the caller's bean carries the result, and it is filled in
            // before the handler is told.
            Message msg = new Message();
            // Error fields are copied on success as well, so after a successful login they hold
            // whatever the model reports for this call instead of being cleared.
            userBean.errorCode = clientModel.mLastErrorCode;
            userBean.errorMessage = clientModel.mLastErrorDesc;
            if (loginStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }

        }

    }

    /**
     * 注册获取验证码
     *
     * @param registerBean
     */
    public void getRegisterCode(GetRegisterAuthCodeBean registerBean) {
        if (registerBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            boolean regStatus = false;
            // The flag picks where the code goes: "phone" passes registerBean.phone and "email"
            // passes registerBean.email, both to the same GetRegistRegCode call.
            if (!TextUtils.isEmpty(registerBean.flag) && registerBean.flag.equals("phone")) {
                clientModel = ClientModel.getClientModel();
                regStatus = clientModel.GetRegistRegCode(registerBean.phone);
                Utils.printLog("hb", "获取验证码状态：" + regStatus
                        + "," + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            } else if (!TextUtils.isEmpty(registerBean.flag) && registerBean.flag.equals("email")) {
                clientModel = ClientModel.getClientModel();
                regStatus = clientModel.GetRegistRegCode(registerBean.email);
                Utils.printLog("hb", "获取验证码状态：" + regStatus);
            }
            // With any other flag, or an empty one, no SDK call is made: regStatus stays false,
            // the bean receives whatever error fields the model still holds from its previous
            // call, and a fail notice is sent.
            Message msg = new Message();
            registerBean.errorCode = clientModel.mLastErrorCode;
            registerBean.errorMessage = clientModel.mLastErrorDesc;
            if (regStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }

        }

    }

    /**
     * 用户注册
     *
     * @param registerBean
     */
    public void register(RegisterBean registerBean) {
        if (registerBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Name, password and auth code are passed in that order; registerByEmail below sends
            // only the first two.
            boolean registerStatus = clientModel.Register(registerBean.registerName
                    , registerBean.pwd, registerBean.authCode);
            Utils.printLog("hb", "用户注册状态：" + registerStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            registerBean.errorCode = clientModel.mLastErrorCode;
            registerBean.errorMessage = clientModel.mLastErrorDesc;
            if (registerStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /**
     * 用户邮箱注册
     *
     * @param registerBean
     */
    public void registerByEmail(RegisterBean registerBean) {
        if (registerBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Unlike register, no auth code is sent; RegisterEmail takes only the registered name
            // and the password.
            boolean registerStatus = clientModel.RegisterEmail(registerBean.registerName
                    , registerBean.pwd);
            Utils.printLog("hb", "用户邮箱注册状态：" + registerStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            registerBean.errorCode = clientModel.mLastErrorCode;
            registerBean.errorMessage = clientModel.mLastErrorDesc;
            if (registerStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /**
     * 修改密码
     *
     * @param pwdBean
     */
    public void modeifyPwd(PwdBean pwdBean) {
        // There is no null guard, so pwdBean must be non-null. This bean stores the text in
        // errormsg and also gets an isSuccess flag.
        ClientModel mclientmodel = ClientModel.getClientModel();
        boolean isSuccess = mclientmodel.ChangePassword(pwdBean.oldPwd, pwdBean.newpwd);
        Message msg = new Message();
        pwdBean.errorCode = mclientmodel.mLastErrorCode;
        pwdBean.errormsg = mclientmodel.mLastErrorDesc;
        // isSuccess mirrors the SDK result, so the outcome can be read from the bean as well as
        // from which send method fired.
        if (isSuccess) {
            pwdBean.isSuccess = true;
            responseHandler.sendSuccessMessage(msg);
        } else {
            pwdBean.isSuccess = false;
            responseHandler.sendFailMessage(msg);
        }
    }

    /**
     * 找回密码获取验证码
     *
     * @param getResetPwdCodeBean
     */
    public void getResetPwdCode(GetResetPwdCodeBean getResetPwdCodeBean) {
        if (getResetPwdCodeBean != null) {
            boolean resetCodeStatus = false;
            ClientModel clientModel = ClientModel.getClientModel();

            // Same phone/email choice as getRegisterCode, but through GetChangeWordRegCode. An
            // unknown or empty flag skips the SDK call and fails with the error fields left over
            // from the model's previous call.
            if (!TextUtils.isEmpty(getResetPwdCodeBean.flag) && getResetPwdCodeBean.flag.equals("phone")) {
                resetCodeStatus = clientModel.GetChangeWordRegCode(getResetPwdCodeBean.phone);
            } else if (!TextUtils.isEmpty(getResetPwdCodeBean.flag) && getResetPwdCodeBean.flag.equals("email")) {
                resetCodeStatus = clientModel.GetChangeWordRegCode(getResetPwdCodeBean.email);
            }
            Utils.printLog("hb", "获取验证码状态：" + resetCodeStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            getResetPwdCodeBean.errorCode = clientModel.mLastErrorCode;
            getResetPwdCodeBean.errorMessage = clientModel.mLastErrorDesc;
            if (resetCodeStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }

        }

    }

    /**
     * 查询设备列表、刷新我的设备
     */
    public void refreshMyDeviceList(DeviceBean deviceBean) {
        // QueryDeviceList takes no arguments, and no list is copied into the bean here; deviceBean
        // gets only errorcode and errorMessage and must be non-null.
        ClientModel clientModel = ClientModel.getClientModel();
        boolean queryDeviceListStatus = clientModel.QueryDeviceList();
        Utils.printLog("hb", "查询设备列表状态：" + queryDeviceListStatus + ","
                + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
        Message msg = new Message();
        deviceBean.errorcode = clientModel.mLastErrorCode;
        deviceBean.errorMessage = clientModel.mLastErrorDesc;
        if (queryDeviceListStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /**
     * 播放
     *
     * @param videoBean
     */
    public void play(VideoBean videoBean) {
        if (videoBean != null) {
            Message msg = new Message();
            ClientModel clientModel = ClientModel.getClientModel();
            // channelIndex selects the channel, and startIndex is passed as the second argument of
            // LiveAndPlay_ChangeRate; the log line labels it 码率 (bit rate).
            boolean playStatus = clientModel.LiveAndPlay_ChangeRate(videoBean.channelIndex, videoBean.startIndex);
            Utils.printLog("hb", "播放状态=" + playStatus + " 通道号：" + videoBean.channelIndex
                    + " 码率：" + videoBean.startIndex);
            videoBean.errorcode = clientModel.mLastErrorCode;
            videoBean.errorMessage = clientModel.mLastErrorDesc;
            if (playStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /**
     * 忘记密码接口
     *
     * @param resetPwdBean
     */
    public void resetPwd(ResetPwdBean resetPwdBean) {
        if (resetPwdBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Recovers the account by sending user name, new password and auth code to
            // RetrieveAccount; resetPwdByEmail sends the same three fields to
            // RetrieveAccountEmail.
            boolean resetPwdStatus = clientModel.RetrieveAccount(resetPwdBean.userName
                    , resetPwdBean.pwd, resetPwdBean.authCode);
            Utils.printLog("hb", "用户找回密码状态：" + resetPwdStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            resetPwdBean.errorCode = clientModel.mLastErrorCode;
            resetPwdBean.errorMessage = clientModel.mLastErrorDesc;
            if (resetPwdStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }


    /**
     * 邮箱找回密码
     *
     * @param resetPwdBean
     */
    public void resetPwdByEmail(ResetPwdBean resetPwdBean) {
        if (resetPwdBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Same flow as resetPwd, only routed to the email variant of the SDK call.
            boolean resetPwdStatus = clientModel.RetrieveAccountEmail(resetPwdBean.userName
                    , resetPwdBean.pwd, resetPwdBean.authCode);
            Utils.printLog("hb", "用户找回密码状态：" + resetPwdStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            resetPwdBean.errorCode = clientModel.mLastErrorCode;
            resetPwdBean.errorMessage = clientModel.mLastErrorDesc;
            if (resetPwdStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
        修改昵称
     */
    public void resetNickname(NickBean nickBean) {
        if (nickBean != null) {
            ClientModel mclientmodel = ClientModel.getClientModel();
            // Only the new nickname is sent; errormsg and errorCode are filled in on both
            // outcomes, and isSuccess records which branch ran.
            boolean resetnicknameStatus = mclientmodel.SetNickName(nickBean.nickName);
            Message msg = new Message();
            nickBean.errorCode = mclientmodel.mLastErrorCode;
            nickBean.errormsg = mclientmodel.mLastErrorDesc;
            if (resetnicknameStatus) {
                nickBean.isSuccess = true;
                responseHandler.sendSuccessMessage(msg);
            } else {
                nickBean.isSuccess = false;
                responseHandler.sendFailMessage(msg);
            }
        }
    }

    /**
     * 退出播放器 释放播放器资源
     *
     * @param videoBean
     */
    public void quitVideoPlayer(VideoBean videoBean) {
        Utils.printLog("hb", "视频播放资源释放状态：");
        // The capture runs first, while playback is still up, and Quit follows. captureScreen
        // sends its own success or fail notice, so when a screenshot is requested the handler is
        // called twice. A null bean skips the capture but still quits.
        if (videoBean != null && videoBean.isPrintScreen) {
            captureScreen(videoBean.fileName);
        }
        // Quit's boolean alone decides the notice; no error fields are copied because there is no
        // bean to receive them.
        boolean quitPalyerStatus = ClientModel.getClientModel().Quit();
        Utils.printLog("hb", quitPalyerStatus + "");
        Message msg = new Message();
        if (quitPalyerStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /**
     * 视频播放页暂停
     */
    public void pause() {
        Message msg = new Message();
        // Takes no input and copies no error details; only the boolean from PausePlay reaches the
        // handler.
        boolean pauseStatus = ClientModel.getClientModel().PausePlay();
        Utils.printLog("hb", "视频暂停状态：" + pauseStatus);
        if (pauseStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /**
     * 刷新当前视频
     */
    public void refresh(VideoBean videoBean) {
        Message msg = new Message();
        if (videoBean != null) {
            Utils.printLog("hb", "刷新当前视频");
            Utils.printLog("hb", "RequestAPI NVR通道：" + videoBean.channelIndex);
            // Restarts live play on channelIndex through LiveAndPlay, which takes no rate
            // argument, unlike play, which uses LiveAndPlay_ChangeRate.
            boolean pauseStatus = ClientModel.getClientModel().LiveAndPlay(videoBean.channelIndex);
            Utils.printLog("hb", "播放状态=" + pauseStatus);
            if (pauseStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            // A null bean still produces a fail notice here, unlike login and similar methods,
            // which stay silent on null.
            responseHandler.sendFailMessage(msg);
        }

    }

    /**
     * 添加设备
     */
    public void deviceAdd(DeviceAddBean deviceAddBean) {
        if (deviceAddBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // The device is added by its id together with the display name the user chose.
            boolean deviceAddStatus = clientModel.AddDevice(deviceAddBean.deviceId
                    , deviceAddBean.devicename);
            Utils.printLog("hb", "用户添加设备状态：" + deviceAddStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            deviceAddBean.errorCode = clientModel.mLastErrorCode;
            deviceAddBean.errorMessage = clientModel.mLastErrorDesc;
            if (deviceAddStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /**
     * 语言配置
     */
    public void setLanguage(LanguageBean languageBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        // SetLanguage's outcome is not checked: isSuccess is set to true and success is sent every
        // time, and languageBean must be non-null.
        clientModel.SetLanguage(languageBean.languagetype);
        Message msg = new Message();
        languageBean.isSuccess = true;
        responseHandler.sendSuccessMessage(msg);
    }


    /**
     * 设置错误信息
     *
     * @param clientModel
     * @param msg
     */
    public void setErrorDesc(ClientModel clientModel, Message msg) {

        // Only sets msg.obj to the model's error text; a null model leaves msg untouched, and msg
        // itself must be non-null.
        if (clientModel != null) {
            msg.obj = clientModel.mLastErrorDesc;
        }

    }

    /**
     * 截屏
     *
     * @param saveFileName
     */
    public void captureScreen(String saveFileName) {

        // saveFileName is passed to the SDK unchanged as the target file of the screenshot.
        boolean printScreenStatus = ClientModel.getClientModel().GetScreenShot(saveFileName);
        Message msg = new Message();
        Utils.printLog("hb", "保存截屏文件名：" + saveFileName + " 状态：" + printScreenStatus);
        if (printScreenStatus) {
            // On success UIHelper.clearMemory gets the same file name before the handler is told;
            // a failed capture skips it.
            UIHelper.clearMemory(saveFileName);
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }


    /*
     登出
     */
    public void Logout(LogoutBean logoutBean) {
        if (logoutBean != null) {
            ClientModel mclientmodel = ClientModel.getClientModel();
            // Error code and text are copied whatever the result, and isSuccess records the
            // branch.
            boolean isSuccess = mclientmodel.Logout();
            Message msg = new Message();
            logoutBean.errorCode = mclientmodel.mLastErrorCode;
            logoutBean.errormsg = mclientmodel.mLastErrorDesc;
            if (isSuccess) {
                logoutBean.isSuccess = true;
                responseHandler.sendSuccessMessage(msg);
            } else {
                logoutBean.isSuccess = false;
                responseHandler.sendFailMessage(msg);
            }

        }
    }

    /*
        检查设备是否在线
     */
    public void CheckDeviceOnline(DeviceOnlineBean deviceOnlineBean) {
        if (deviceOnlineBean != null) {
            // Only isSuccess is written; no error code or text is copied here.
            boolean isSuccess = ClientModel.getClientModel().CheckDeviceOnline(deviceOnlineBean.deviceid);
            Message msg = new Message();
            if (isSuccess) {
                deviceOnlineBean.isSuccess = true;
                responseHandler.sendSuccessMessage(msg);
            } else {
                deviceOnlineBean.isSuccess = false;
                responseHandler.sendFailMessage(msg);
            }
        }
    }

    /*
        获取通道信息
     */
    public void getDeviceInfo(DeviceInfoBean deviceInfoBean) {
        if (deviceInfoBean != null) {
            ClientModel mclientmodel = ClientModel.getClientModel();
            // QueryDeviceDetailInfo fills the model first. The channel list, mCurDevice and grant
            // users are read back only after it returns true.
            boolean isSuccess = mclientmodel.QueryDeviceDetailInfo();
            Message msg = new Message();
            if (isSuccess) {
                List<JChannelFullInfo> jChannelFullInfoList = mclientmodel.getChannelFullInfo();
                // mCurDevice must be set on the model; its version is read once, before the loop.
                deviceInfoBean.version = mclientmodel.mCurDevice.getVersion();
                // Each pass writes the same bean fields, so after the loop they hold the final
                // list entry's values. With an empty list they keep their previous values, while
                // version is still set.
                for (int i = 0; i < jChannelFullInfoList.size(); i++) {
                    deviceInfoBean.strChannelName = jChannelFullInfoList.get(i).getChannelName() == null ? "" : jChannelFullInfoList.get(i).getChannelName();
                    deviceInfoBean.iMaxGrantNum = jChannelFullInfoList.get(i).getMaxGrantNum();
                    // GetGrantUsers asks the SDK for the list, and getGrantUsers then reads it, so
                    // the order matters. iCurGrantNum is that list's size: three grant users give
                    // 3.
                    mclientmodel.GetGrantUsers();
                    deviceInfoBean.grantlist = mclientmodel.getGrantUsers();
                    deviceInfoBean.iCurGrantNum = deviceInfoBean.grantlist.size();
                    deviceInfoBean.iChannelId = jChannelFullInfoList.get(i).getChannelId();
                    deviceInfoBean.grantstate = mclientmodel.mCurDevice.getGrantState();
                    deviceInfoBean.alarmState = mclientmodel.mCurDevice.getAlarmState();
                }
                deviceInfoBean.isSuccess = true;
                responseHandler.sendSuccessMessage(msg);
            } else {
                deviceInfoBean.isSuccess = false;
                // Error fields are copied only on this failure branch; a successful query leaves
                // them as they were.
                deviceInfoBean.errorCode = mclientmodel.mLastErrorCode;
                deviceInfoBean.errormsg = mclientmodel.mLastErrorDesc;
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    //删除设备
    public void removeDevice(RemoveDeviceBean removeDeviceBean) {
        if (removeDeviceBean != null) {
            ClientModel mclientmedol = ClientModel.getClientModel();
            // RemoveDevice takes no id, so the device removed is whichever one the model treats as
            // current. Error details go to errormsg and errorcode only on failure.
            boolean delDeviceStatus = mclientmedol.RemoveDevice();
            Message msg = new Message();
            if (delDeviceStatus) {
                removeDeviceBean.isSuccess = true;
                responseHandler.sendSuccessMessage(msg);
            } else {
                removeDeviceBean.isSuccess = false;
                removeDeviceBean.errormsg = mclientmedol.mLastErrorDesc;
                removeDeviceBean.errorcode = mclientmedol.mLastErrorCode;
                responseHandler.sendFailMessage(msg);
            }

        }
    }

    //改变码率
    public void changeRate(VideoBean videoBean) {
        Message msg = new Message();
        if (videoBean != null) {
            // surfaceView must be non-null and have a holder; its Surface is handed to ChanageRate
            // together with rateGroup.
            boolean msgState = ClientModel.getClientModel().ChanageRate(videoBean.rateGroup,
                    videoBean.surfaceView.getHolder().getSurface());
            if (msgState) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    //回放当前视频
    public void playBackCurVideo(VideoBean videoBean) {
        Message msg = new Message();
        if (videoBean != null) {
            Utils.printLog("hb", "设置SurfaceView");
            // The surface is set before seeking, so SeekAndPlay has a view to draw into.
            ClientModel.getClientModel().SetSurface(videoBean.surfaceView);
            Utils.printLog("hb", "回放时间：" + videoBean.backTime + " 是否支持云回放 " + videoBean.isCloudBackPlay);
            // backTime is in milliseconds and is turned into whole seconds, e.g. 90,500 ms gives
            // 90, dropping 500 ms. The int cast wraps for results above 2,147,483,647 seconds.
            boolean playBackStatus = ClientModel.getClientModel().SeekAndPlay((int) (videoBean.backTime / 1000L), videoBean.isCloudBackPlay);
            Utils.printLog("hb", "回放状态：" + playBackStatus);
            if (playBackStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
        添加移动侦测
     */
    public void addAlarmSeting(AlarmSettingBean bean) {
        if (bean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // bean.alarm must be non-null; its start time, end time and channel id are passed in
            // that order.
            boolean registerStatus = clientModel.AddAlarmSetting(bean.alarm.getStartTime(), bean.alarm.getEndTime(), bean.alarm.getChannelId());
            Utils.printLog("hb", "用户添加移动侦测：" + registerStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            bean.errorCode = clientModel.mLastErrorCode;
            bean.errorMessage = clientModel.mLastErrorDesc;
            if (registerStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }
    }

    /*
        删除移动侦测
     */
    public void delAlarmSeting(AlarmSettingBean bean) {
        if (bean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // A setting is removed by its set id on the given channel; the error text is copied
            // before the code, which changes nothing.
            boolean registerStatus = clientModel.RemoveAlarmSetting(bean.alarm.getSetId(), bean.alarm.getChannelId());
            Utils.printLog("hb", "用户删除移动侦测：" + registerStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            bean.errorMessage = clientModel.mLastErrorDesc;
            bean.errorCode = clientModel.mLastErrorCode;
            if (registerStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }

        }
    }

    /*
        查询移动侦测
     */
    public void getAlarmList(AlarmSettingBean bean) {
        if (bean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // GetAlarmSettings takes no arguments, and no list is copied into the bean here; only
            // error code and text are.
            boolean registerStatus = clientModel.GetAlarmSettings();
            Utils.printLog("hb", "用户查询移动侦测：" + registerStatus + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            bean.errorMessage = clientModel.mLastErrorDesc;
            bean.errorCode = clientModel.mLastErrorCode;
            if (registerStatus) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }
    }

    /*
        开启声音
     */
    public void openVoice() {
        ClientModel clientModel = ClientModel.getClientModel();
        // Only the boolean is reported; there is no bean, so no error details are kept.
        boolean voiceStatus = clientModel.OpenAudio();
        Message msg = new Message();
        Utils.printLog("hb", "打开声音状态：" + voiceStatus);
        if (voiceStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
        关闭声音
     */
    public void closeVoice() {
        ClientModel clientModel = ClientModel.getClientModel();
        // Mirror of openVoice through CloseAudio, with the same reporting.
        boolean voiceStatus = clientModel.CloseAudio();
        Message msg = new Message();
        Utils.printLog("hb", "关闭声音状态：" + voiceStatus);
        if (voiceStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
        对讲声音发送
     */
    public void speak(VideoBean videoBean) {
        if (videoBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // audiodata is sent together with audioLen as given; the two must agree, since the
            // length is passed along and not computed here.
            boolean sendAudio = clientModel.Speak(videoBean.audiodata, videoBean.audioLen);
            Utils.printLog("hb", "对讲声音发送状态：" + sendAudio);
            Message msg = new Message();
            if (sendAudio) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
        查询广场列表
     */
    public void QueryVideoSquareDeviceList(SquareDeviceBean bean) {
        if (bean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // group, type, page index and page size are passed straight through; nothing checks
            // their ranges here.
            boolean state = clientModel.QueryVideoSquareDeviceList(bean.group, bean.type, bean.pageindex, bean.pagesize);
            Utils.printLog("hb", "查询广场列表：" + state + "," + clientModel.mLastErrorCode + ","
                    + clientModel.mLastErrorDesc);
            Message msg = new Message();
            bean.errorCode = clientModel.mLastErrorCode;
            bean.errorMessage = clientModel.mLastErrorDesc;
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }
    }


    /*
        开启随便看
     */
    public void openGrant(EnableGrantBean enableGrantBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        // enableGrantBean must be non-null. Error details are written only on failure; success
        // just sets isSuccess.
        boolean isSuccess = clientModel.EnableGrant(enableGrantBean.channelnum);
        Message msg = new Message();
        if (isSuccess) {
            enableGrantBean.isSuccess = true;
            responseHandler.sendSuccessMessage(msg);
        } else {
            enableGrantBean.isSuccess = false;
            enableGrantBean.errormsg = clientModel.mLastErrorDesc;
            enableGrantBean.errorCode = clientModel.mLastErrorCode;
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
          关闭随便看
     */
    public void closeGrant(CloseGrantBean closeGrantBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        // Mirror of openGrant through DisableGrant for the same channelnum field.
        boolean isSuccess = clientModel.DisableGrant(closeGrantBean.channelnum);
        Message msg = new Message();
        if (isSuccess) {
            closeGrantBean.isSuccess = true;
            responseHandler.sendSuccessMessage(msg);
        } else {
            closeGrantBean.isSuccess = false;
            closeGrantBean.errormsg = clientModel.mLastErrorDesc;
            closeGrantBean.errorCode = clientModel.mLastErrorCode;
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
      镜头向上转动
     */
    public void moveUp(VideoBean videoBean) {
        if (videoBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // step is passed to MoveUp unchanged. No error details are copied, and motion keeps
            // going until stopMove issues StopAction.
            boolean state = clientModel.MoveUp(videoBean.step);
            Utils.printLog("hb", "摄像头向上转动状态：" + state);
            Message msg = new Message();
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
      镜头向下转动
     */
    public void moveDown(VideoBean videoBean) {
        if (videoBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Same as moveUp with MoveDown.
            boolean state = clientModel.MoveDown(videoBean.step);
            Utils.printLog("hb", "摄像头向下转动状态：" + state);
            Message msg = new Message();
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
      镜头向左转动
     */
    public void moveLeft(VideoBean videoBean) {
        if (videoBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Same as moveUp with MoveLeft.
            boolean state = clientModel.MoveLeft(videoBean.step);
            Utils.printLog("hb", "摄像头向左转动状态：" + state);
            Message msg = new Message();
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }
    }

    /*
      镜头向右转动
     */
    public void moveRight(VideoBean videoBean) {
        if (videoBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Same as moveUp with MoveRight.
            boolean state = clientModel.MoveRight(videoBean.step);
            Utils.printLog("hb", "摄像头向右转动状态：" + state);
            Message msg = new Message();
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
      修改设备名称
     */
    public void setDeviceName(SetDeviceNameBean setDeviceNameBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        // Renames the model's current device, as no id is passed. setDeviceNameBean must be
        // non-null, and error details are written only on failure.
        boolean isSuccess = clientModel.SetDeviceName(setDeviceNameBean.newDeviceName);
        Message msg = new Message();
        if (isSuccess) {
            setDeviceNameBean.isSuccess = true;
            responseHandler.sendSuccessMessage(msg);
        } else {
            setDeviceNameBean.isSuccess = false;
            setDeviceNameBean.errormsg = clientModel.mLastErrorDesc;
            setDeviceNameBean.errorCode = clientModel.mLastErrorCode;
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
      生成分享链接
     */
    public void getShareUrl(VideoBean videoBean) {
        ClientModel mclientmodel = ClientModel.getClientModel();
        // App name, share time and share password are sent together. videoBean must be non-null,
        // and error fields are copied before the outcome is known.
        boolean isSuccess = mclientmodel.ShareThirdPlatform(videoBean.shareAppName, videoBean.shareTime, videoBean.sharePassword);
        Message msg = new Message();
        videoBean.errorcode = mclientmodel.mLastErrorCode;
        videoBean.errorMessage = mclientmodel.mLastErrorDesc;
        if (isSuccess) {
            videoBean.isSuccess = true;
            responseHandler.sendSuccessMessage(msg);
        } else {
            videoBean.isSuccess = false;
            responseHandler.sendFailMessage(msg);
        }


    }

    /*
      摄像头停止转动
     */
    public void stopMove() {
        ClientModel clientModel = ClientModel.getClientModel();
        // The same StopAction call is made right after each zoom step in zoomIn and zoomOut.
        boolean state = clientModel.StopAction();
        Utils.printLog("hb", "摄像头停止状态：" + state);
        Message msg = new Message();
        if (state) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }


    /*
      开启云存储
     */
    public void EnableClound(EnableCloundBean enableCloundBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        // channel and rate go to EnableCloudStorage. This bean keeps the text in errorMsg, written
        // only on failure.
        boolean isSuccess = clientModel.EnableCloudStorage(enableCloundBean.channel, enableCloundBean.rate);
        Message msg = new Message();
        if (isSuccess) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            enableCloundBean.errorCode = clientModel.mLastErrorCode;
            enableCloundBean.errorMsg = clientModel.mLastErrorDesc;
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
       关闭云存储
      */
    public void CloseClound(CloseCloundBean closeCloundBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        // Only the channel number is needed to disable cloud storage; error details are written
        // only on failure.
        boolean isSuccess = clientModel.DisableCloudStorage(closeCloundBean.channelnum);
        Message msg = new Message();
        if (isSuccess) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            closeCloundBean.errorCode = clientModel.mLastErrorCode;
            closeCloundBean.errorMsg = clientModel.mLastErrorDesc;
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
      云存储详情
     */
    public void getCloundInfo(CloundInfoBean cloundInfoBean) {
        ClientModel clientModel = ClientModel.getClientModel();
        boolean isSuccess = clientModel.GetCloudStorageInfo();
        Message msg = new Message();
        if (isSuccess) {
            // getCloudStorageInfo is read four times: cycle, cloud flag and upload rate are copied
            // as separate fields, and the whole object is stored as well.
            cloundInfoBean.iCycle = clientModel.getCloudStorageInfo().getCycle();
            cloundInfoBean.iIsClound = clientModel.getCloudStorageInfo().getIsCloud();
            cloundInfoBean.iUpLoadRate = clientModel.getCloudStorageInfo().getUploadRate();
            cloundInfoBean.cloudStorageInfo = clientModel.getCloudStorageInfo();
            responseHandler.sendSuccessMessage(msg);
        } else {
            cloundInfoBean.errorCode = clientModel.mLastErrorCode;
            cloundInfoBean.errorString = clientModel.mLastErrorDesc;
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
        查询NVR视频回放列表
     */
    public void queryNVRHistory(VideoBean videoBean) {
        Message msg = new Message();
        if (videoBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // startTimeUtc and endTimeUtc bound the history query; the matching records are not
            // copied into the bean here.
            boolean isSuccess = clientModel.QueryNVRHistory(videoBean.startTimeUtc, videoBean.endTimeUtc);
            Utils.printLog("hb", "nvr回放时间列表查询状态：" + isSuccess);
            if (isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
       查询 SDCARD 是否存在
    */
    public void sdCardInfo(SDCardInfoBean sdCardInfoBean) {
        Message msg = new Message();
        // The SD card query goes through LGControl, but on failure the error details come from
        // ClientModel. sdCardInfoBean is used only on that branch, so success never touches it.
        if (LGControl.getInstance().QuerySDCard()) {
            Log.i("Json", "SDCARD_INFO_SUCCESS");
            responseHandler.sendSuccessMessage(msg);
        } else {
            Log.i("Json", "SDCARD_INFO_FAIL");
            ClientModel clientModel = ClientModel.getClientModel();
            sdCardInfoBean.errorCode = clientModel.mLastErrorCode;
            sdCardInfoBean.errorString = clientModel.mLastErrorDesc;
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
        格式化当前存储设备
     */
    public void formatSDCard(FormatSDCardBean formatSDCardBean) {
        Message msg = new Message();
        // operate and switch_record are read before the call, so formatSDCardBean must be non-null
        // even on success.
        if (LGControl.getInstance().SetSDCard(formatSDCardBean.operate, formatSDCardBean.switch_record)) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            ClientModel clientModel = ClientModel.getClientModel();
            formatSDCardBean.errorCode = clientModel.mLastErrorCode;
            formatSDCardBean.errorString = clientModel.mLastErrorDesc;
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
   * 查询移动侦测灵敏度
   * */
    public void queryMDTSensitivity(MDTsensitivityBean mDTsensitivityBean) {
        Message msg = new Message();
        if (mDTsensitivityBean != null) {
            // The bean acts only as a non-null gate: nothing is read from it or written to it, and
            // a null bean yields a fail notice.
            LGControl machineControl = LGControl.getInstance();
            boolean state = machineControl.QueryMDTSensitivity();
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
    查询VOX灵敏度
     */
    public void queryVOXSensitivity(VOXsensitivityBean vOXsensitivityBean) {
        Message msg = new Message();
        if (vOXsensitivityBean != null) {
            // Same pattern as queryMDTSensitivity, using QueryVOXSensitivity.
            LGControl machineControl = LGControl.getInstance();
            boolean state = machineControl.QueryVOXSensitivity();
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }

        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
     设置移动侦测灵敏度
     * */
    public void setMDTSensitivity(MDTsensitivityBean MDTSensitivity) {
        Message msg = new Message();
        if (MDTSensitivity != null) {
            LGControl machineControl = LGControl.getInstance();
            // value and switchControl go to SetMDTSensitivity together; no error details are
            // copied back.
            boolean state = machineControl.SetMDTSensitivity(MDTSensitivity.value, MDTSensitivity.switchControl);
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }
    /*
    设置VOX灵敏度
     */

    public void setVOXSensitivity(VOXsensitivityBean VOXSensitivity) {
        Message msg = new Message();
        if (VOXSensitivity != null) {
            LGControl machineControl = LGControl.getInstance();
            // Same as setMDTSensitivity, using SetVOXSensitivity.
            boolean state = machineControl.SetVOXSensitivity(VOXSensitivity.value, VOXSensitivity.switchControl);
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
        设置预置位
     */
    public void setFacility(VideoBean videoBean) {
        Message msg = new Message();
        if (videoBean != null) {
            // value is the control command and index the preset number, as the log line shows; x,
            // y and z are passed along unchanged.
            boolean flag = LGControl.getInstance().SetFacility(videoBean.value, videoBean.index, videoBean.x, videoBean.y, videoBean.z);
            Utils.printLog("hb", "预置位设置状态：" + flag + " 控制命令value=" + videoBean.value + " 序号：" + videoBean.index);
            if (flag) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /**
     * 用户禁止Alarm
     */
    public void disableAlarm(DeviceSwitchStateBean deviceSwitchStateBean) {
        if (deviceSwitchStateBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // alarmchannel selects the channel. Error code and text are copied on both outcomes,
            // before the notice is sent.
            boolean disableAlarmstate = clientModel.DisableAlarm(deviceSwitchStateBean.alarmchannel);
            Utils.printLog("hb", "用户disableAlarm：" + disableAlarmstate + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            deviceSwitchStateBean.errorCode = clientModel.mLastErrorCode;
            deviceSwitchStateBean.errorMessage = clientModel.mLastErrorDesc;
            if (disableAlarmstate) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }


    /**
     * 用户开启Alarm
     */
    public void enableAlarm(DeviceSwitchStateBean deviceSwitchStateBean) {
        if (deviceSwitchStateBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Mirror of disableAlarm through EnableAlarm.
            boolean enafleAlarmstate = clientModel.EnableAlarm(deviceSwitchStateBean.alarmchannel);
            Utils.printLog("hb", "用户enableAlarm：" + enafleAlarmstate + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            deviceSwitchStateBean.errorCode = clientModel.mLastErrorCode;
            deviceSwitchStateBean.errorMessage = clientModel.mLastErrorDesc;
            if (enafleAlarmstate) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
        查询预置位
     */
    public void queryFacility() {
        Message msg = new Message();
        // Takes no input; the boolean from QueryFacility is the only thing reported here.
        boolean flag = LGControl.getInstance().QueryFacility();
        Utils.printLog("hb", "查询预置位状态：" + flag);
        if (flag) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
      翻转设备
     */
    public void setDeviceCzOrSpRotate(DeviceSetSPOrCzRotateStateBean spOrCzSetRotateStateBean) {
        Message msg = new Message();
        if (spOrCzSetRotateStateBean != null) {
            MachineControl machineControl = MachineControl.getInstance();
            // spState and czState are sent together in one SetRotate call, so both must be set on
            // the bean even if only one changes.
            boolean state = machineControl.SetRotate(spOrCzSetRotateStateBean.spState, spOrCzSetRotateStateBean.czState);
            if (state) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
       视频回放暂停后，恢复播放
       */
    public void resumePlay() {
        Message msg = new Message();
        // Reports ResumePlay's boolean only; there is no bean and no error copy.
        boolean resumeplayStatus = ClientModel.getClientModel().ResumePlay();
        Utils.printLog("hb", " 暂停后恢复播放状态：" + resumeplayStatus);
        if (resumeplayStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }


    /*
         查询设备旋转状态
         */
    public void queryDeviceRotateState(DeviceTurnHorizontalOrVerticalBean queryRotateBean) {
        Message msg = new Message();
        if (queryRotateBean != null) {
            MachineControl machineControl = MachineControl.getInstance();
            // The bean is only a non-null gate; QueryRotate takes no input, and nothing is written
            // back here.
            boolean isSuccess = machineControl.QueryRotate();
            if (isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /*
        配置AP网络
     */
    public void apConnectSetting(DeviceApConnectSettingBean apConnectBean) {
        APConnect ap = APConnect.getInstance();
        // Seven fields are passed in order: ssid, password, ip, mask, gateway, dns1, dns2.
        // apConnectBean must be non-null, and no error details are copied.
        boolean isSuccses = ap.ap(apConnectBean.ssid, apConnectBean.password, apConnectBean.ip, apConnectBean.mask, apConnectBean.gateway, apConnectBean.dns1, apConnectBean.dns2);
        Message msg = new Message();
        if (isSuccses) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
    开始录像
     */
    public void startRecord(String filePath) {
        Message msg = new Message();
        // A null or empty path fails at once, without calling the model.
        if (TextUtils.isEmpty(filePath)) {
            responseHandler.sendFailMessage(msg);
            return;
        }
        boolean startRecordstatus = ClientModel.getClientModel().StartRecord(filePath);
        Utils.printLog("hb", "录音文件存放路径：" + filePath + " 录像状态：" + startRecordstatus);
        if (startRecordstatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /*
        停止录像
     */
    public void stopRecord() {
        Message msg = new Message();
        // Reports only StopRecord's boolean.
        boolean stopRecordStatus = ClientModel.getClientModel().StopRecord();
        Utils.printLog("hb", "停止录像状态：" + stopRecordStatus);
        if (stopRecordStatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }


    /**
     * 摄像头变焦增加
     */
    public void zoomIn() {
        Message msg = new Message();
        // ZoomIn(1) is followed straight away by StopAction, so each call gives one short zoom
        // step. The reported status is ZoomIn's; StopAction's result is ignored.
        boolean zoominstatus = ClientModel.getClientModel().ZoomIn(1);
        ClientModel.getClientModel().StopAction();

        Utils.printLog("hb", "摄像头变焦状态ZoomIn：" + zoominstatus);
        if (zoominstatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }

    }

    /**
     * 摄像头变焦减小
     */
    public void zoomOut() {
        Message msg = new Message();
        // Same two-step sequence as zoomIn, using ZoomOut(1).
        boolean zoomoutstatus = ClientModel.getClientModel().ZoomOut(1);
        ClientModel.getClientModel().StopAction();
        Utils.printLog("hb", "摄像头变焦状态ZoomOut：" + zoomoutstatus);
        if (zoomoutstatus) {
            responseHandler.sendSuccessMessage(msg);
        } else {
            responseHandler.sendFailMessage(msg);
        }
    }

    /**
     * 开启设备（关闭隐私模式）
     */
    public void opendevice(CameraOpenSwitchBean cameraOpenSwitchBean) {
        if (cameraOpenSwitchBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Opening the device is done by disabling private mode on alarmchannel; closedevice
            // does the reverse with EnablePrivateModel.
            boolean opendevicestate = clientModel.DisablePrivateModel(cameraOpenSwitchBean.alarmchannel);
            Utils.printLog("hb", "opendevice==disablePrivateModel：" + opendevicestate + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            cameraOpenSwitchBean.errorCode = clientModel.mLastErrorCode;
            cameraOpenSwitchBean.errorMessage = clientModel.mLastErrorDesc;
            if (opendevicestate) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }


    }

    /**
     * 关闭
     */
    public void closedevice(CameraOpenSwitchBean cameraOpenSwitchBean) {
        if (cameraOpenSwitchBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Error code and text are copied on both outcomes, as in opendevice.
            boolean closedevice = clientModel.EnablePrivateModel(cameraOpenSwitchBean.alarmchannel);
            Utils.printLog("hb", "closedevice==enablePrivateModel：" + closedevice + ","
                    + clientModel.mLastErrorCode + "," + clientModel.mLastErrorDesc);
            Message msg = new Message();
            cameraOpenSwitchBean.errorCode = clientModel.mLastErrorCode;
            cameraOpenSwitchBean.errorMessage = clientModel.mLastErrorDesc;
            if (closedevice) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
       重启
      */
    public void setReboot(CameraRebootBean cameraRebootBean) {
        if (cameraRebootBean != null) {
            MachineControl machineControl = MachineControl.getInstance();
            // control_switch_on is passed as given; only the boolean decides the notice, and no
            // error details are copied.
            boolean isSuccess = machineControl.SetReboot(cameraRebootBean.control_switch_on);
            Utils.printLog("hb", "machineControl.SetReboot setReboot：" + isSuccess);
            Message msg = new Message();
            if (isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    //恢复出厂设置
    public void setReset(CameraResetBean cameraResetBean) {
        if (cameraResetBean != null) {
            MachineControl machineControl = MachineControl.getInstance();
            // Same shape as setReboot, through SetReset.
            boolean isSuccess = machineControl.SetReset(cameraResetBean.control_switch_on);
            Utils.printLog("hb", "machineControl.SetReset setReset：" + isSuccess);
            Message msg = new Message();
            if (isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
    NVR同时播放四路视频
    */
    public void nvrFourChannelPlay(List<NvrFourChannelPlayBean> list) {
        Message msg = new Message();
        // A null or empty list fails at once, before PlayShow is touched.
        if (list == null || list.size() == 0) {
            responseHandler.sendFailMessage(msg);
            return;
        }
        PlayShow playShow = PlayShow.getInstance();
        int len = list.size();
        Utils.printLog("hb", "NVR4路实时播放...");
        for (int i = 0; i < len; i++) {
            NvrFourChannelPlayBean nvrFourChannelPlayBean = list.get(i);
            Utils.printLog("hb", "设备：" + nvrFourChannelPlayBean.deviceSn + " 通道："
                    + nvrFourChannelPlayBean.channelIndex + " 在线状态：" + nvrFourChannelPlayBean.isOnLine);
            // Offline entries are skipped, and livePlay's return value is not checked. With four
            // entries of which two are online, livePlay runs twice and one success notice follows.
            if (nvrFourChannelPlayBean.isOnLine) {
                Utils.printLog("hb", "调用播放livePlay");
                playShow.livePlay(nvrFourChannelPlayBean.deviceSn,
                        nvrFourChannelPlayBean.channelIndex, nvrFourChannelPlayBean.rate,
                        nvrFourChannelPlayBean.surfaceView, nvrFourChannelPlayBean.token
                );
            }

        }
        // Success is sent after the loop whatever happened inside it, even if every entry was
        // offline.
        responseHandler.sendSuccessMessage(msg);
    }

    /*
    NVR同时播放四路视频下的退出
    */
    public void nvrFourChannelPlayQuit(List<NvrFourChannelPlayBean> list) {
        Message msg = new Message();
        if (list == null || list.size() == 0) {
            responseHandler.sendFailMessage(msg);
            return;
        }
        PlayShow playShow = PlayShow.getInstance();
        int len = list.size();
        Utils.printLog("hb", "退出NVR4路实时播放..." + len);
        for (int i = 0; i < len; i++) {
            NvrFourChannelPlayBean nvrFourChannelPlayBean = list.get(i);
            Utils.printLog("hb", "设备：" + nvrFourChannelPlayBean.deviceSn + " 通道："
                    + nvrFourChannelPlayBean.channelIndex + " 退出状态：");
            // Each entry is quit whatever its isOnLine flag; quitStatus is only logged.
            boolean quitStatus = playShow.quitPlay(
                    nvrFourChannelPlayBean.deviceSn, nvrFourChannelPlayBean.channelIndex,
                    nvrFourChannelPlayBean.rate, nvrFourChannelPlayBean.surfaceView
            );
            Utils.printLog("hb", quitStatus + "");
            // Each channel gets its own Message whose obj is that entry's bean. The cast needs the
            // stored handler to be an NvrFourChannelResponseHandler, or the first pass throws
            // ClassCastException.
            Message channelMsg = new Message();
            channelMsg.obj = nvrFourChannelPlayBean;
            ((NvrFourChannelResponseHandler) responseHandler).
                    removeSurfaceCallBack(channelMsg);
        }
        // One final success notice follows the per-channel callbacks, whatever the individual quit
        // results were.
        responseHandler.sendSuccessMessage(msg);
    }

    /*
    获取共享对讲开启状态
     */
    public void getSharedTalkback(SharedTalkbackBean sharedTalkbackBean) {
        if (sharedTalkbackBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Reads the flag already held on mCurDevice, with no SDK request, so success is always
            // sent; mCurDevice must be non-null.
            sharedTalkbackBean.isOpened = clientModel.mCurDevice.getSharedIntercomSwitch();
            Message msg = new Message();
            responseHandler.sendSuccessMessage(msg);
        }

    }

    /*
    获取共享云台控制开启状态
     */
    public void getSharedCameraControl(SharedCameraControlBean sharedCameraControlBean) {
        if (sharedCameraControlBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Same as getSharedTalkback, reading the shared pan-tilt flag from mCurDevice.
            sharedCameraControlBean.isOpened = clientModel.mCurDevice.getSharedPantiltSwitch();
            Message msg = new Message();
            responseHandler.sendSuccessMessage(msg);
        }

    }

    /*
        开启云台控制
     */
    public void openCloudControl(EnableCloudControlBean enableCloudControlBean) {
        if (enableCloudControlBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // The SDK result is written straight into isSuccess and then chooses the notice; no
            // error details are copied.
            enableCloudControlBean.isSuccess = clientModel.EnableSharedPantiltSwitch();
            Message msg = new Message();
            if (enableCloudControlBean.isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }


    /*
        关闭云台控制
     */
    public void closeCloudControl(DisableCloudControlBean disableCloudControlBean) {
        if (disableCloudControlBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Mirror of openCloudControl through DisableSharedPantiltSwitch.
            disableCloudControlBean.isSuccess = clientModel.DisableSharedPantiltSwitch();
            Message msg = new Message();
            if (disableCloudControlBean.isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }


    /*
        开启共享对讲
     */
    public void openShareTalkback(OpenShareTalkbackBean openShareTalkbackBean) {
        if (openShareTalkbackBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Same pattern as openCloudControl, for the shared intercom switch.
            openShareTalkbackBean.isSuccess = clientModel.EnableSharedIntercomSwitch();
            Message msg = new Message();
            if (openShareTalkbackBean.isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }

    /*
        关闭共享对讲
     */
    public void closeShareTalkback(CloseShareTalkbackBean closeShareTalkbackBean) {
        if (closeShareTalkbackBean != null) {
            ClientModel clientModel = ClientModel.getClientModel();
            // Mirror of openShareTalkback through DisableSharedIntercomSwitch.
            closeShareTalkbackBean.isSuccess = clientModel.DisableSharedIntercomSwitch();
            Message msg = new Message();
            if (closeShareTalkbackBean.isSuccess) {
                responseHandler.sendSuccessMessage(msg);
            } else {
                responseHandler.sendFailMessage(msg);
            }
        }

    }


}
