/*
 * Builds a DeviceAddBean and sends it through this presenter's DeviceManageModel.
 */
package com.dramerio.presenter;

import com.dramerio.entity.DeviceAddBean;
import com.dramerio.model.impl.DeviceManageModel;

public class DeviceAddPresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    /**
     * Binds the device with serial sn to the account under the name devicename.
     */
    public void deviceAdd(String devicename, String sn)
    {
        DeviceAddBean bean = new DeviceAddBean();
        // The serial goes into the bean's deviceId field, not into a field named sn.
        bean.deviceId = sn;
        bean.devicename = devicename;
        deviceManageModel.deviceAdd(bean);
    }
}
