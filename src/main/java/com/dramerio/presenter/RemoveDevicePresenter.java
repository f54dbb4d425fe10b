/*
 * Sends an empty RemoveDeviceBean through DeviceManageModel; the model decides which device is
 * removed.
 */
package com.dramerio.presenter;

import com.dramerio.entity.RemoveDeviceBean;
import com.dramerio.model.impl.DeviceManageModel;

public class RemoveDevicePresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    /**
     * Removes the current device from the account.
     */
    public void removeDevice()
    {
        deviceManageModel.removeDevice(new RemoveDeviceBean());
    }
}
