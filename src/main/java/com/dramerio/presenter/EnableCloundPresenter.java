/*
 * Starts cloud recording by passing the channel and rate to DeviceServiceModel in an
 * EnableCloundBean; when that bean is posted, its isSuccess gives the result.
 */
package com.dramerio.presenter;

import com.dramerio.entity.EnableCloundBean;
import com.dramerio.model.impl.DeviceServiceModel;

public class EnableCloundPresenter
{
    private DeviceServiceModel deviceServiceModel = new DeviceServiceModel();

    /**
     * Starts cloud recording of channel channelnum at upload rate rate.
     */
    public void enableClound(int channelnum, int rate)
    {
        EnableCloundBean bean = new EnableCloundBean();
        // channelnum goes into the bean's channel field.
        bean.channel = channelnum;
        bean.rate = rate;
        deviceServiceModel.enableClound(bean);
    }
}
