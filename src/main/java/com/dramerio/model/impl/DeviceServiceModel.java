/*
 * Sends the device-service requests of one model instance and turns their outcome into EventBus
 * posts. Each public request method fills a new RequestInfo with a fixed requestId and the
 * caller's bean. send stores that bean under the id and then queues the request through
 * RequestUtils, with this model as the executer. When a request ends, onResponseSuccess or
 * onResponseError calls setResponseState, which finds the bean by id, sets the flag that fits that
 * id and posts the bean. getAlarmSettingList reads ClientModel directly and is not part of this
 * flow.
 */
package com.dramerio.model.impl;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JAlarmSetting;
import com.dramerio.entity.AlarmSettingBean;
import com.dramerio.entity.CloseCloundBean;
import com.dramerio.entity.CloundInfoBean;
import com.dramerio.entity.EnableCloundBean;
import com.dramerio.entity.FormatSDCardBean;
import com.dramerio.entity.SDCardInfoBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device services: cloud storage, the TF card and the motion-alarm schedules. Each request keeps
 * its bean under its requestId; the response marks that bean and posts it on EventBus.
 */
public class DeviceServiceModel extends BaseModel implements ResponseExecuter {
    /**
     * Holds one bean per requestId, not one per call. If a second request of the same kind is sent
     * before the first is answered, it replaces the stored bean, so both responses mark and post
     * the newer one. The map is concurrent because send writes it on the caller's thread, and the
     * response callbacks that read it need not run on that thread.
     */
    private Map<String, Object> beans = new ConcurrentHashMap<>();

    /**
     * 云存储详情
     */
    public void getCloundInfo(CloundInfoBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "clound_info";
        requestInfo.cloundInfoBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 开启云存储
     */
    public void enableClound(EnableCloundBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "enable_clound";
        requestInfo.enableCloundBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 关闭云存储
     */
    public void closeClound(CloseCloundBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "close_clound";
        requestInfo.closeCloundBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 查询SD卡. The card's values arrive later as the device's OEM reply, which BaseModel posts as
     * an SDCardInfoBean.
     */
    public void querySDInfo(SDCardInfoBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "sdcardinfo";
        requestInfo.sdCardInfoBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 格式化SD卡或设置录像开关
     */
    public void formatSDCard(FormatSDCardBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "formatsdcard";
        requestInfo.formatSDCardBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 添加移动侦测时间段
     */
    public void addAlarmSetting(AlarmSettingBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "addAlarmSetting";
        requestInfo.alarmSettingBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 删除移动侦测时间段
     */
    public void removeAlarmSetting(AlarmSettingBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "delAlarmSetting";
        requestInfo.alarmSettingBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 查询移动侦测时间段
     */
    public void getAlarmList(AlarmSettingBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "getAlarmList";
        requestInfo.alarmSettingBean = bean;
        send(requestInfo, bean);
    }

    /**
     * The schedules of the last successful query, read from ClientModel without a request.
     */
    public List<JAlarmSetting> getAlarmSettingList() {
        return ClientModel.getClientModel().getAlarmSettingList();
    }

    private void send(RequestInfo requestInfo, Object bean) {
        // The bean is stored before the request is queued, so it is already in the map when any
        // response for this id arrives.
        beans.put(requestInfo.requestId, bean);
        // This is set before RequestUtils copies the RequestInfo when sending, so the request that
        // runs carries this model as its executer.
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void onBeforeRequest(String requestId) {
    }

    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        // status is passed through as the success flag, so a request that completes with status
        // false is handled the same way as an error.
        setResponseState(status, requestId);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        // Any error counts as a failure; for sdcardinfo this is the only way its bean is posted
        // from here.
        setResponseState(false, requestId);
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        return false;
    }

    /**
     * A sent TF-card query is answered by the OEM reply, so its bean is posted here only on
     * failure. The format result is posted either way. Nothing is posted for an id this model
     * did not send.
     */
    private void setResponseState(boolean isSuccess, String requestId) {
        // Each presenter creates its own DeviceServiceModel, so this lookup only sees beans sent
        // through the same instance. An id this instance never sent finds no bean.
        Object bean = beans.get(requestId);
        if (bean == null) {
            return;
        }
        // Each id is cast to the bean type that its request method stored, so the casts hold only
        // while the ids in the request methods and these branches match. formatsdcard has no
        // branch, so its bean is posted without any flag being set.
        if ("clound_info".equals(requestId)) {
            ((CloundInfoBean) bean).isSuccess = isSuccess;
        } else if ("enable_clound".equals(requestId)) {
            ((EnableCloundBean) bean).isSuccess = isSuccess;
        } else if ("close_clound".equals(requestId)) {
            ((CloseCloundBean) bean).isSuccess = isSuccess;
        } else if ("sdcardinfo".equals(requestId)) {
            if (isSuccess) {
                return;
            }
            ((SDCardInfoBean) bean).isSuccess = false;
        } else if ("addAlarmSetting".equals(requestId)) {
            ((AlarmSettingBean) bean).isAddssuccess = isSuccess;
        } else if ("delAlarmSetting".equals(requestId)) {
            ((AlarmSettingBean) bean).isDelSsuccess = isSuccess;
        } else if ("getAlarmList".equals(requestId)) {
            ((AlarmSettingBean) bean).isListSuccess = isSuccess;
        }
        // Posts the caller's own bean instance, so any fields the caller set before sending are
        // still in it.
        EventBus.getDefault().post(bean);
    }
}
