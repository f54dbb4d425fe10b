/*
 * Forwards the group, type and paging arguments unchanged to a private square-device model. The
 * device list is not returned by the query but is read back through a separate getter.
 */
package com.dramerio.presenter;

import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.model.ISquareDeviceModel;
import com.dramerio.model.impl.SquareDeviceModel;

import java.util.List;

public class SquareDevicePresenter
{

    private ISquareDeviceModel squareModel = new SquareDeviceModel();

    public void QueryVideoSquareDeviceList(int group, int type, int pageindex, int pagesize)
    {
        squareModel.QueryVideoSquareDeviceList(group, type, pageindex, pagesize);
    }

    public List<JDeviceBasic> getSquareDeviceList()
    {
        return squareModel.getSquareDeviceList();
    }
}
