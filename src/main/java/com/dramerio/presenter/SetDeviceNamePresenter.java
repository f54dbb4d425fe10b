/*
 * Sends the new name in a SetDeviceNameBean through DeviceManageModel. The name is passed on
 * unchecked, so an empty or null string reaches the model.
 */
package com.dramerio.presenter;

import com.dramerio.entity.SetDeviceNameBean;
import com.dramerio.model.impl.DeviceManageModel;

public class SetDeviceNamePresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    /**
     * Renames the current device.
     */
    public void setDeviceName(String newDeviceName)
    {
        SetDeviceNameBean bean = new SetDeviceNameBean();
        bean.newDeviceName = newDeviceName;
        deviceManageModel.setDeviceName(bean);
    }
}
