/*
 * Card formatting and the recording switch both go through one request, told apart by operate.
 */
package com.dramerio.presenter;

import com.dramerio.entity.FormatSDCardBean;
import com.dramerio.model.impl.DeviceServiceModel;

public class FormatSDCardPresenter
{
    private DeviceServiceModel deviceServiceModel = new DeviceServiceModel();

    /**
     * operate "1000" formats the card; "1001" sets the recording switch to switch_record.
     */
    public void formatSDCard(String operate, String switch_record)
    {
        FormatSDCardBean bean = new FormatSDCardBean();
        bean.operate = operate;
        // switch_record is sent with either operate value; the presenter does not clear it when
        // the request is a format.
        bean.switch_record = switch_record;
        deviceServiceModel.formatSDCard(bean);
    }
}
