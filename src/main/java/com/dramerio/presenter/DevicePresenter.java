/*
 * Thin pass-through from the screens to IDeviceModel: every method forwards its arguments
 * unchanged and returns whatever the model returns.
 */
package com.dramerio.presenter;

import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.model.IDeviceModel;
import com.dramerio.model.impl.DeviceModel;

import java.util.List;

/**
 * Device lists and the current device. The lists are read synchronously; refreshes are answered
 * by the DeviceBean that DeviceModel posts.
 */
public class DevicePresenter
{
    /**
     * Typed as the interface, so the presenter depends only on IDeviceModel's methods; each
     * presenter gets its own DeviceModel.
     */
    private IDeviceModel deviceModel = new DeviceModel();

    public List<JDeviceBasic> getMyDeviceList()
    {
        return deviceModel.getDeviceList();
    }

    public List<JDeviceBasic> getShareDeviceList()
    {
        return deviceModel.getShareDeviceList();
    }

    /**
     * name is passed through unchanged; how it is matched is decided by the model.
     */
    public List<JDeviceBasic> getSearchMyDeviceList(String name)
    {
        return deviceModel.getSearchMyDeviceList(name);
    }

    public List<JDeviceBasic> getSearchMyShareDeviceList(String name)
    {
        return deviceModel.getSearchMyShareDeviceList(name);
    }

    public void refreshMyDeviceList()
    {
        deviceModel.refreshMyDeviceList();
    }

    public void refreshShareDeviceList()
    {
        deviceModel.refreshShareDeviceList();
    }

    public void refreshAllDeviceList()
    {
        deviceModel.refreshAllDeviceList();
    }

    /**
     * deviceType 0 is the own list, 1 the shared list and 2 the video square; index is the
     * position in that list.
     */
    public void setCurrentPayerVideoIndex(int deviceType, int index)
    {
        deviceModel.setCurrentPlayerVideoIndex(deviceType, index);
    }

    /**
     * Uses the same choice of list as setCurrentPayerVideoIndex, but picks the device by its
     * serial instead of its position.
     */
    public void setCurrentPayerVideoSN(int deviceType, String sn)
    {
        deviceModel.setCurrentPayerVideoSN(deviceType, sn);
    }

    /**
     * Read straight from the model, without sending a request.
     */
    public String getChannelMask()
    {
        return deviceModel.getChannelMask();
    }
}
