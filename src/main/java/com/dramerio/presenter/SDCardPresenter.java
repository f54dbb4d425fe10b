/*
 * Queries the TF card through its own DeviceServiceModel with an empty bean; this call does not
 * return the card's values.
 */
package com.dramerio.presenter;

import com.dramerio.entity.SDCardInfoBean;
import com.dramerio.model.impl.DeviceServiceModel;

public class SDCardPresenter
{
    private DeviceServiceModel deviceServiceModel = new DeviceServiceModel();

    /**
     * Asks the current device for its TF card; the answer is an SDCardInfoBean.
     */
    public void querySDInfo()
    {
        deviceServiceModel.querySDInfo(new SDCardInfoBean());
    }
}
