/*
 * Every public method wraps the caller's bean in a RequestInfo under a fixed requestId and passes
 * it to send. send keeps the bean in the map and starts the request with this model as executer.
 * Both ResponseExecuter outcomes end in setResponseState, which marks the bean and posts it, so
 * callers subscribe to the bean's type on EventBus instead of waiting on a return value. The same
 * bean object goes out with the request and comes back in the event.
 */
package com.dramerio.model.impl;

import com.dramerio.entity.CloseGrantBean;
import com.dramerio.entity.CloseShareTalkbackBean;
import com.dramerio.entity.DeviceAddBean;
import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.entity.DisableCloudControlBean;
import com.dramerio.entity.EnableCloudControlBean;
import com.dramerio.entity.EnableGrantBean;
import com.dramerio.entity.OpenShareTalkbackBean;
import com.dramerio.entity.RemoveDeviceBean;
import com.dramerio.entity.SetDeviceNameBean;
import com.dramerio.entity.SharedCameraControlBean;
import com.dramerio.entity.SharedTalkbackBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Device requests: add, online check, remove, rename, the share grant and the shared talkback and
 * pan/tilt rights. Each request keeps its bean under its requestId; the response marks that bean
 * and posts it on EventBus, on success and on failure.
 */
public class DeviceManageModel extends BaseModel implements ResponseExecuter {
    /**
     * Holds one bean per requestId. open_grant and close_grant use separate ids, so an open and a
     * close in flight together keep their own beans. Two renames in flight share setdevicename,
     * however: the second SetDeviceNameBean replaces the first, and the first reply marks and
     * posts the second bean. Entries stay in the map after they are posted.
     */
    private Map<String, Object> beans = new ConcurrentHashMap<>();

    /**
     * 添加设备
     */
    public void deviceAdd(DeviceAddBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        // device_add_id is both the map key and the case in setResponseState, so both places must
        // use the same spelling.
        requestInfo.requestId = "device_add_id";
        requestInfo.deviceAddBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 检查设备是否在线
     */
    public void checkDeviceOnline(DeviceOnlineBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "device_online";
        requestInfo.deviceOnlineBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 删除当前设备
     */
    public void removeDevice(RemoveDeviceBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "remove_device";
        requestInfo.removeDeviceBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 修改设备名称
     */
    public void setDeviceName(SetDeviceNameBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "setdevicename";
        // The RequestInfo field here is sdnamebean, while the id is setdevicename; the two names
        // differ.
        requestInfo.sdnamebean = bean;
        send(requestInfo, bean);
    }

    /**
     * 开启分享
     */
    public void openGrant(EnableGrantBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "open_grant";
        requestInfo.enableGrantBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 关闭分享
     */
    public void closeGrant(CloseGrantBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "close_grant";
        requestInfo.closeGrantBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 获取共享对讲开启状态
     */
    public void getSharedTalkback(SharedTalkbackBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "getsharetalkback";
        // getsharetalkback has no branch in setResponseState, so the bean comes back carrying only
        // the isOpened value written into it.
        requestInfo.sharedTalkbackBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 获取共享云台控制开启状态
     */
    public void getSharedCameraControl(SharedCameraControlBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "getcameracontrol";
        requestInfo.sharedCameraControlBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 开启共享云台控制
     */
    public void openCloudControl(EnableCloudControlBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        // The ids say sharecamera and sharetalk while the methods say cloud control and talkback;
        // setResponseState matches on the ids.
        requestInfo.requestId = "opensharecamera";
        requestInfo.enableCloudControlBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 关闭共享云台控制
     */
    public void closeCloudControl(DisableCloudControlBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "closesharecamera";
        requestInfo.disableCloudControlBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 开启共享对讲
     */
    public void openShareTalkback(OpenShareTalkbackBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "opensharetalk";
        requestInfo.openShareTalkbackBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 关闭共享对讲
     */
    public void closeShareTalkback(CloseShareTalkbackBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "closesharetalk";
        requestInfo.closeShareTalkbackBean = bean;
        send(requestInfo, bean);
    }

    private void send(RequestInfo requestInfo, Object bean) {
        // The bean is stored before the request starts, so a reply that comes back at once still
        // finds it.
        beans.put(requestInfo.requestId, bean);
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void onBeforeRequest(String requestId) {
    }

    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        // status goes straight into isSuccess. For example, a remove_device reply with status true
        // posts the RemoveDeviceBean with isSuccess true, and its errorcode and errormsg are not
        // touched here.
        setResponseState(status, requestId);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        // An error posts the bean with isSuccess set to false.
        setResponseState(false, requestId);
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        return false;
    }

    /**
     * The two shared-switch queries carry their state in isOpened, which RequestAPI fills, so
     * their beans are only posted. Nothing is posted for an id this model did not send.
     */
    private void setResponseState(boolean isSuccess, String requestId) {
        Object bean = beans.get(requestId);
        if (bean == null) {
            return;
        }
        // Each cast depends on the sender storing the matching bean type under that id. A new
        // request kind needs both a sender and a branch here; without the branch, its bean is
        // posted with isSuccess unchanged.
        if ("device_add_id".equals(requestId)) {
            ((DeviceAddBean) bean).isSuccess = isSuccess;
        } else if ("device_online".equals(requestId)) {
            ((DeviceOnlineBean) bean).isSuccess = isSuccess;
        } else if ("remove_device".equals(requestId)) {
            ((RemoveDeviceBean) bean).isSuccess = isSuccess;
        } else if ("setdevicename".equals(requestId)) {
            ((SetDeviceNameBean) bean).isSuccess = isSuccess;
        } else if ("open_grant".equals(requestId)) {
            ((EnableGrantBean) bean).isSuccess = isSuccess;
        } else if ("close_grant".equals(requestId)) {
            ((CloseGrantBean) bean).isSuccess = isSuccess;
        } else if ("opensharecamera".equals(requestId)) {
            ((EnableCloudControlBean) bean).isSuccess = isSuccess;
        } else if ("closesharecamera".equals(requestId)) {
            ((DisableCloudControlBean) bean).isSuccess = isSuccess;
        } else if ("opensharetalk".equals(requestId)) {
            ((OpenShareTalkbackBean) bean).isSuccess = isSuccess;
        } else if ("closesharetalk".equals(requestId)) {
            ((CloseShareTalkbackBean) bean).isSuccess = isSuccess;
        }
        // Posted on the callback's thread, and EventBus 2 moves it to the UI thread only for
        // onEventMainThread subscribers.
        EventBus.getDefault().post(bean);
    }
}
