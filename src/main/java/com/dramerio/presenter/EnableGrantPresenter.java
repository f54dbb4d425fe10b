/*
 * Counterpart of CloseGrantPresenter: wraps a channel number in an EnableGrantBean for
 * DeviceManageModel, and the call returns nothing.
 */
package com.dramerio.presenter;

import com.dramerio.entity.EnableGrantBean;
import com.dramerio.model.impl.DeviceManageModel;

public class EnableGrantPresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    public void openGrant(int channelnum)
    {
        EnableGrantBean bean = new EnableGrantBean();
        bean.channelnum = channelnum;
        deviceManageModel.openGrant(bean);
    }
}
