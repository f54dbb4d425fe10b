/*
 * Queries the shared camera-control right by sending an empty SharedCameraControlBean through
 * DeviceManageModel; the call itself returns nothing.
 */
package com.dramerio.presenter;

import com.dramerio.entity.SharedCameraControlBean;
import com.dramerio.model.impl.DeviceManageModel;

public class SharedCameraControlPresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    /**
     * Whether users the current device is shared with may turn its camera.
     */
    public void getSharedCameraControl()
    {
        deviceManageModel.getSharedCameraControl(new SharedCameraControlBean());
    }
}
