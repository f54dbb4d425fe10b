/*
 * Stops cloud storage for one channel by passing a CloseCloundBean to this presenter's own
 * DeviceServiceModel. The outcome arrives as that bean on EventBus, with isSuccess set.
 */
package com.dramerio.presenter;

import com.dramerio.entity.CloseCloundBean;
import com.dramerio.model.impl.DeviceServiceModel;

public class CloseCloundPresenter
{
    private DeviceServiceModel deviceServiceModel = new DeviceServiceModel();

    public void closeClound(int channelnum)
    {
        CloseCloundBean bean = new CloseCloundBean();
        bean.channelnum = channelnum;
        deviceServiceModel.closeClound(bean);
    }
}
