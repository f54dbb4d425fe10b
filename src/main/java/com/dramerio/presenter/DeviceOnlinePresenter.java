/*
 * Asks whether the device with the given id is online by wrapping the id in a DeviceOnlineBean for
 * DeviceManageModel; the call itself returns nothing.
 */
package com.dramerio.presenter;

import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.model.impl.DeviceManageModel;

public class DeviceOnlinePresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    public void CheckDeviceOnline(String deviceid)
    {
        DeviceOnlineBean bean = new DeviceOnlineBean();
        bean.deviceid = deviceid;
        deviceManageModel.checkDeviceOnline(bean);
    }
}
