/*
 * Turns the right on or off by sending empty beans through this presenter's own DeviceManageModel,
 * which both calls share; neither call returns a result.
 */
package com.dramerio.presenter;

import com.dramerio.entity.CloseShareTalkbackBean;
import com.dramerio.entity.OpenShareTalkbackBean;
import com.dramerio.model.impl.DeviceManageModel;

/**
 * Talkback for the users the current device is shared with.
 */
public class ShareTalkbackRightPresenter
{
    private DeviceManageModel deviceManageModel = new DeviceManageModel();

    public void openShareTalkbackRight()
    {
        deviceManageModel.openShareTalkback(new OpenShareTalkbackBean());
    }

    public void closeShareTalkbackRight()
    {
        deviceManageModel.closeShareTalkback(new CloseShareTalkbackBean());
    }
}
