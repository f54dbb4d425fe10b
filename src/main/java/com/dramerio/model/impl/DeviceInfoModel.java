/*
 * Sends device queries and settings (detail info, motion and sound sensitivity, alarm on and off,
 * open and close, reboot, reset, flip state, AP connection) as RequestInfo objects through
 * RequestUtils, and reports the outcome by changing and posting the caller's own bean on the
 * default EventBus. The requestId string chosen in each sender is the only key that ties a
 * response back to its bean. setResponseState compares that key with equals in one if-else chain,
 * so a sender id and its branch must stay spelled identically. Subscribers therefore get back the
 * same instance they passed in, with isSuccess and, for some kinds, isSetSuccess or alarmstate
 * filled in.
 */
package com.dramerio.model.impl;

import com.dramerio.entity.CameraOpenSwitchBean;
import com.dramerio.entity.CameraRebootBean;
import com.dramerio.entity.CameraResetBean;
import com.dramerio.entity.DeviceApConnectSettingBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.DeviceSetSPOrCzRotateStateBean;
import com.dramerio.entity.DeviceSwitchStateBean;
import com.dramerio.entity.DeviceTurnHorizontalOrVerticalBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.VOXsensitivityBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.model.IDeviceInfoModel;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

/**
 * Each request stores its bean in a field, sends with this class as executer, and setResponseState later
 * finds the bean by requestId, sets its flags and posts it on EventBus. There is one field per
 * kind, so a second call of the same kind before the first answers replaces the bean, and both
 * responses post the newer one.
 */
public class DeviceInfoModel extends BaseModel implements IDeviceInfoModel, ResponseExecuter {
    private DeviceInfoBean deviceInfoBean;
    MDTsensitivityBean queryMmDTsensitivityBean;
    VOXsensitivityBean queryVOXsensitivityBean;
    MDTsensitivityBean setMmDTsensitivityBean;
    VOXsensitivityBean setVOXsensitivityBean;
    /**
     * Shared by enableAlarm and disableAlarm, so these two kinds share one field. If an enable is
     * followed by a disable before either answers, both responses change and post the disable
     * bean, and setResponseState tells them apart only by requestId.
     */
    DeviceSwitchStateBean deviceSwitchStateBean;
    DeviceSetSPOrCzRotateStateBean spOrCzSetRotateStateBean;
    DeviceApConnectSettingBean apConnectBean;
    /**
     * Shared by opendevice and closedevice in the same way. An open followed by a close before
     * either answers leaves both responses working on the close bean.
     */
    CameraOpenSwitchBean cameraOpenSwitchBean;
    CameraResetBean cameraResetBean;
    CameraRebootBean cameraRebootBean;
    DeviceTurnHorizontalOrVerticalBean queryRotateBean;
    /**
     * Kept so setResponseState can post this bean when the "device_detail_info" response arrives.
     */
    @Override
    public void getDeviceInfo(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "device_detail_info";
        requestInfo.deviceInfoBean = deviceInfoBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 查询动预警
     * @param queryMmDTsensitivityBean
     */
    @Override
    public void queryMDTSensitivity(MDTsensitivityBean queryMmDTsensitivityBean) {
        // Query requests store their bean, but setResponseState has no branch for "QueryMDTSensitivity",
        // so nothing is posted from this class for it.
        this.queryMmDTsensitivityBean = queryMmDTsensitivityBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "QueryMDTSensitivity";
        requestInfo.mDTsensitivityBean = queryMmDTsensitivityBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 查询声音预警
     * @param queryVOXsensitivityBean
     */
    @Override
    public void queryVOXSensitivity(VOXsensitivityBean queryVOXsensitivityBean) {
        this.queryVOXsensitivityBean = queryVOXsensitivityBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "QueryVOXSensitivity";
        requestInfo.voXsensitivityBean = queryVOXsensitivityBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 设置动预警
     * @param setMmDTsensitivityBean
     */
    @Override
    public void setMDTSensitivity(MDTsensitivityBean setMmDTsensitivityBean) {
        // The requestId must match the string tested in setResponseState exactly, or the bean is never
        // posted.
        this.setMmDTsensitivityBean = setMmDTsensitivityBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "setMDTSensitivity";
        requestInfo.mDTsensitivityBean = setMmDTsensitivityBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }
    /**
     * 设置声音预警
     * @param setVOXsensitivityBean
     */
    @Override
    public void setVOXSensitivity(VOXsensitivityBean setVOXsensitivityBean) {
        this.setVOXsensitivityBean = setVOXsensitivityBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "setVOXSensitivity";
        requestInfo.voXsensitivityBean = setVOXsensitivityBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 关闭报警
     * @param deviceSwitchStateBean
     */
    @Override
    public void disableAlarm(DeviceSwitchStateBean deviceSwitchStateBean) {
        this.deviceSwitchStateBean = deviceSwitchStateBean;
        RequestInfo requestInfo = new RequestInfo();
        // alarmstate is not set here; setResponseState writes 0 into it for this requestId once
        // the answer arrives.
        requestInfo.requestId = "disableAlarm";
        requestInfo.deviceSwitchStateBean = deviceSwitchStateBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 开启报警
     * @param deviceSwitchStateBean
     */
    @Override
    public void enableAlarm(DeviceSwitchStateBean deviceSwitchStateBean) {
        this.deviceSwitchStateBean = deviceSwitchStateBean;
        RequestInfo requestInfo = new RequestInfo();
        // As with disableAlarm, alarmstate is left alone here and becomes 1 in setResponseState.
        requestInfo.requestId = "enableAlarm";
        requestInfo.deviceSwitchStateBean = deviceSwitchStateBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 打开设备
     * @param cameraOpenSwitchBean
     */
    @Override
    public void opendevice(CameraOpenSwitchBean cameraOpenSwitchBean) {
        this.cameraOpenSwitchBean = cameraOpenSwitchBean;
        RequestInfo requestInfo = new RequestInfo();
        // Must stay identical to the string tested in setResponseState.
        requestInfo.requestId = "opendeviceopendevice";
        requestInfo.cameraOpenSwitchBean = cameraOpenSwitchBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }
    /**
     * 关闭设备
     * @param cameraOpenSwitchBean
     */
    @Override
    public void closedevice(CameraOpenSwitchBean cameraOpenSwitchBean) {
        this.cameraOpenSwitchBean = cameraOpenSwitchBean;
        RequestInfo requestInfo = new RequestInfo();
        // This doubled id is the key setResponseState tests for a close, where it sets alarmstate
        // to 1 on the shared cameraOpenSwitchBean.
        requestInfo.requestId = "closedeviceclosedevice";
        requestInfo.cameraOpenSwitchBean = cameraOpenSwitchBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 重启设备
     * @param cameraRebootBean
     */
    @Override
    public void setReboot(CameraRebootBean cameraRebootBean) {
        this.cameraRebootBean = cameraRebootBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "devicesetReboot";
        requestInfo.cameraRebootBean = cameraRebootBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 恢复出厂设置设备
     * @param cameraResetBean
     */
    @Override
    public void setReset(CameraResetBean cameraResetBean) {
        this.cameraResetBean = cameraResetBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "devicesetReset";
        requestInfo.cameraResetBean = cameraResetBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * 设置翻转状态
     *
     * @param spOrCzSetRotateStateBean
     */
    @Override
    public void setDeviceCzOrSpRotate(DeviceSetSPOrCzRotateStateBean spOrCzSetRotateStateBean) {
        this.spOrCzSetRotateStateBean = spOrCzSetRotateStateBean;
        RequestInfo requestInfo = new RequestInfo();
        // The id "setDeviceCzOrSpfz" differs from the method name. setResponseState tests this
        // exact string, so renaming either side alone stops the bean from being posted.
        requestInfo.requestId = "setDeviceCzOrSpfz";
        requestInfo.spOrCzSetRotateStateBean = this.spOrCzSetRotateStateBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void queryDeviceRotateState(DeviceTurnHorizontalOrVerticalBean queryRotateBean) {
        // "queryDeviceRotateState" has no branch in setResponseState, so no bean is posted from here for
        // this request.
        this.queryRotateBean = queryRotateBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "queryDeviceRotateState";
        requestInfo.queryRotateBean = this.queryRotateBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * AP连接报警设备设置
     *
     * @param apConnectBean
     */
    @Override
    public void apConnectSetting(DeviceApConnectSettingBean apConnectBean) {
        this.apConnectBean = apConnectBean;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "apConnectSetting";
        requestInfo.apConnectBean = this.apConnectBean;
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * No work before sending: each request method has already stored its bean in a field before
     * calling RequestUtils.request.
     */
    @Override
    public void onBeforeRequest(String requestId) {
    }

    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        // The status argument is not passed on: any success callback records true on the bean,
        // whatever status holds.
        setResponseState(true, requestId);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        // The Throwable and error body are dropped. Subscribers learn of a failure only through
        // isSuccess being false on the posted bean.
        setResponseState(false, requestId);
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        // No cleanup happens on finish, so each bean stays in its field until the next request of
        // the same kind replaces it.
        return false;
    }

    /**
     * Public, so code other than the network callbacks can also cause a post. A requestId with no
     * branch, such as the query ids, falls through and nothing happens. Each branch reads the
     * field stored by its matching sender, so this must only be called for a kind that has been
     * sent at least once on this instance, or that field is still null.
     */
    public void setResponseState(boolean isSuccess, String requestId) {
        if ("device_detail_info".equals(requestId)) {
            deviceInfoBean.isSuccess = isSuccess;
            EventBus.getDefault().post(deviceInfoBean);
        } else if ("setMDTSensitivity".equals(requestId)) {
            setMmDTsensitivityBean.isSuccess = isSuccess;
            // Set requests record the result twice, in isSuccess and isSetSuccess, always with the
            // same value.
            setMmDTsensitivityBean.isSetSuccess = isSuccess;
            EventBus.getDefault().post(setMmDTsensitivityBean);
        } else if ("setVOXSensitivity".equals(requestId)) {
            setVOXsensitivityBean.isSuccess = isSuccess;
            setVOXsensitivityBean.isSetSuccess = isSuccess;
            EventBus.getDefault().post(setVOXsensitivityBean);
        } else if ("disableAlarm".equals(requestId)) {
            deviceSwitchStateBean.isSuccess = isSuccess;
            // alarmstate is written whatever isSuccess is: a failed disableAlarm still posts
            // alarmstate 0 with isSuccess false, so subscribers need to check isSuccess before
            // trusting alarmstate.
            deviceSwitchStateBean.alarmstate = 0;
            EventBus.getDefault().post(deviceSwitchStateBean);
        } else if ("enableAlarm".equals(requestId)) {
            deviceSwitchStateBean.isSuccess = isSuccess;
            // Mirror of the disable branch, with alarmstate 1 written even when the request
            // failed.
            deviceSwitchStateBean.alarmstate = 1;
            EventBus.getDefault().post(deviceSwitchStateBean);
        } else if ("setDeviceCzOrSpfz".equals(requestId)) {
            spOrCzSetRotateStateBean.isSuccess = isSuccess;
            EventBus.getDefault().post(spOrCzSetRotateStateBean);
        } else if ("apConnectSetting".equals(requestId)) {
            apConnectBean.isSuccess = isSuccess;
            EventBus.getDefault().post(apConnectBean);
        }
        else if ("closedeviceclosedevice".equals(requestId)) {
            cameraOpenSwitchBean.isSuccess = isSuccess;
            // A close writes alarmstate 1 and an open (next branch) writes 0, in both cases
            // regardless of isSuccess.
            cameraOpenSwitchBean.alarmstate = 1;
            EventBus.getDefault().post(cameraOpenSwitchBean);
        } else if ("opendeviceopendevice".equals(requestId)) {
            cameraOpenSwitchBean.isSuccess = isSuccess;
            cameraOpenSwitchBean.alarmstate = 0;
            EventBus.getDefault().post(cameraOpenSwitchBean);
        }
        //重启设备
        else if ("devicesetReboot".equals(requestId)) {
            // Reboot and reset get only isSuccess written back; no other field of their bean is
            // changed before posting.
            cameraRebootBean.isSuccess = isSuccess;
            EventBus.getDefault().post(cameraRebootBean);
        }else if ("devicesetReset".equals(requestId)) {
            cameraResetBean.isSuccess = isSuccess;
            EventBus.getDefault().post(cameraResetBean);
        }
    }
}
