/*
 * Passes the caller's list of play beans straight to a privately owned real-time play model to
 * start or quit live play. getCurrentDevice casts the field to its concrete class, and the cast
 * holds because the field is private and set only by its initializer.
 */
package com.dramerio.presenter;

import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.model.INvrFourChannelRealTimePlayModel;
import com.dramerio.model.impl.NvrFourChannelRealTimePlayModel;

import java.util.List;

public class NvrFourChannelRealTimePlayPresenter
{

    private INvrFourChannelRealTimePlayModel iNvrFourChannelRealTimePlayModel = new NvrFourChannelRealTimePlayModel();

    public void livePlay(List<NvrFourChannelPlayBean> list)
    {
        iNvrFourChannelRealTimePlayModel.livePlay(list);
    }

    public void quitPlay(List<NvrFourChannelPlayBean> list)
    {
        iNvrFourChannelRealTimePlayModel.quitPlay(list);
    }

    public JDeviceBasic getCurrentDevice(){
        return ((NvrFourChannelRealTimePlayModel)iNvrFourChannelRealTimePlayModel).getCurrentDevice();
    }
}
