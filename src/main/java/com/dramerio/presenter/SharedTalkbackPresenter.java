/*
 * Queries the shared talkback right by sending an empty SharedTalkbackBean through
 * DeviceManageModel; the call itself returns nothing.
 */
package com.dramerio.presenter;

import com.dramerio.entity.SharedTalkbackBean;
import com.dramerio.model.impl.DeviceManageModel;

public class SharedTalkbackPresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    /**
     * Whether users the current device is shared with may talk through it.
     */
    public void getSharedTalkback()
    {
        deviceManageModel.getSharedTalkback(new SharedTalkbackBean());
    }
}
