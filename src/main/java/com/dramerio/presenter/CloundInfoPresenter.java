/*
 * Asks for cloud storage details by passing an empty bean to its own DeviceServiceModel. The
 * answer is that same bean, marked with isSuccess and posted on EventBus.
 */
package com.dramerio.presenter;

import com.dramerio.entity.CloundInfoBean;
import com.dramerio.model.impl.DeviceServiceModel;

public class CloundInfoPresenter
{
    private DeviceServiceModel deviceServiceModel = new DeviceServiceModel();

    /**
     * Cloud storage state of the current device.
     */
    public void getCloundInfo()
    {
        deviceServiceModel.getCloundInfo(new CloundInfoBean());
    }
}
