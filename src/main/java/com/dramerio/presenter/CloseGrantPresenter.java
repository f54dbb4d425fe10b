/*
 * Wraps a channel number in a CloseGrantBean and hands it to a DeviceManageModel owned by this
 * presenter; the call itself returns no result.
 */
package com.dramerio.presenter;

import com.dramerio.entity.CloseGrantBean;
import com.dramerio.model.impl.DeviceManageModel;

public class CloseGrantPresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    public void CloseGrant(int channelnum)
    {
        CloseGrantBean bean = new CloseGrantBean();
        bean.channelnum = channelnum;
        deviceManageModel.closeGrant(bean);
    }
}
