/*
 * Sends enable or disable requests with beans that have no fields set here, so each request
 * depends only on state the model reads for itself.
 */
package com.dramerio.presenter;

import com.dramerio.entity.DisableCloudControlBean;
import com.dramerio.entity.EnableCloudControlBean;
import com.dramerio.model.impl.DeviceManageModel;

/**
 * Pan/tilt control for the users the current device is shared with.
 */
public class CloudControlPresenter
{
    /**
     * One DeviceManageModel per presenter; both calls go through it.
     */
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    public void openCloudControl()
    {
        deviceManageModel.openCloudControl(new EnableCloudControlBean());
    }

    public void closeCloudControl()
    {
        deviceManageModel.closeCloudControl(new DisableCloudControlBean());
    }
}
