/*
 * Gives access to the owned and shared device lists held by the ClientModel singleton, searches
 * them by name, selects the current device, and starts list refreshes whose outcome is posted on
 * EventBus. All three refresh methods send the same requestId, "refreshDeviceList", and differ
 * only in which flag they set on a new DeviceBean stored in deviceBean. The response callbacks
 * read that flag to decide which lists to copy from ClientModel into the bean before posting it.
 * Because there is a single deviceBean field, starting a second refresh before the first answers
 * means both answers fill and post the second bean.
 */
package com.dramerio.model.impl;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.entity.DeviceBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.model.IDeviceModel;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class DeviceModel extends BaseModel implements IDeviceModel, ResponseExecuter {
    private DeviceBean deviceBean;

    @Override
    public List<JDeviceBasic> getDeviceList() {
        return ClientModel.getClientModel().getMyDeviceList();
    }

    @Override
    public List<JDeviceBasic> getShareDeviceList() {
        return ClientModel.getClientModel().getShareDeviceList();
    }

    @Override
    public List<JDeviceBasic> getSearchMyDeviceList(String name) {
        // Case-insensitive substring match on each device name. Devices with a null name are
        // skipped, and an empty name matches every named device. name must not be null once any
        // device has a name, since name.toLowerCase() runs inside the loop.
        List<JDeviceBasic> listSearch = new ArrayList<>();
        List<JDeviceBasic> listAll = ClientModel.getClientModel().getMyDeviceList();
        for (JDeviceBasic d : listAll) {
            if (d.getDeviceName() != null && d.getDeviceName().toLowerCase().contains(name.toLowerCase())) {
                listSearch.add(d);
            }
        }
        return listSearch;
    }

    @Override
    public List<JDeviceBasic> getSearchMyShareDeviceList(String name) {
        // Same matching rule as getSearchMyDeviceList, applied to the shared list instead.
        List<JDeviceBasic> listSearch = new ArrayList<>();
        List<JDeviceBasic> listAll = ClientModel.getClientModel().getShareDeviceList();
        for (JDeviceBasic d : listAll) {
            if (d.getDeviceName() != null && d.getDeviceName().toLowerCase().contains(name.toLowerCase())) {
                listSearch.add(d);
            }
        }
        return listSearch;
    }

    @Override
    public void refreshMyDeviceList() {
        deviceBean = new DeviceBean();
        deviceBean.isRefreshMyDeviceSuccess = true;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "refreshDeviceList";
        requestInfo.executer = this;
        requestInfo.deviceBean = deviceBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void refreshShareDeviceList() {
        deviceBean = new DeviceBean();
        deviceBean.isRefreshShareDeviceSuccess = true;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "refreshDeviceList";
        requestInfo.executer = this;
        requestInfo.deviceBean = deviceBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }


    @Override
    public void setCurrentPlayerVideoIndex(int deviceType, int index) {
        ClientModel.getClientModel().SetCurDevice(deviceType, index);

    }

    @Override
    public void setCurrentPayerVideoSN(int deviceType, String sn) {
        ClientModel.getClientModel().SetCurDevice(deviceType, sn);
    }

    @Override
    public void refreshAllDeviceList() {
        deviceBean = new DeviceBean();
        deviceBean.isReFreshAllDevice = true;
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "refreshDeviceList";
        requestInfo.executer = this;
        requestInfo.deviceBean = deviceBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public String getChannelMask() {
        // mCurDevice must be non-null here, or this throws NullPointerException.
        return ClientModel.getClientModel().mCurDevice.getChannelMask();
    }

    @Override
    public void onBeforeRequest(String requestId) {

    }

    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        // Unlike DeviceInfoModel, the reported status is passed through, so a success callback
        // carrying false posts a bean with isSuccess false.
        setResponseState(status);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        setResponseState(false);
        return false;
    }

    private void setResponseState(boolean isSuccess) {
        // Does nothing if no refresh has been started, since only the three refresh methods assign
        // deviceBean.
        if (deviceBean != null) {
            deviceBean.isSuccess = isSuccess;
            // The all-devices flag is tested first, so it wins over the other two. The lists are
            // read from ClientModel when the response arrives, not when the request was sent.
            if (deviceBean.isReFreshAllDevice) {
                deviceBean.myDeviceList = ClientModel.getClientModel().getMyDeviceList();
                deviceBean.myShareDeviceList = ClientModel.getClientModel().getShareDeviceList();
            } else if (deviceBean.isRefreshMyDeviceSuccess) {
                deviceBean.myDeviceList = ClientModel.getClientModel().getMyDeviceList();
            } else if (deviceBean.isRefreshShareDeviceSuccess) {
                deviceBean.myShareDeviceList = ClientModel.getClientModel().getShareDeviceList();
            }
            EventBus.getDefault().post(deviceBean);
        }
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        return false;
    }
}
