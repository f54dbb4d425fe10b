/*
 * Each call builds a fresh AlarmSettingBean for DeviceServiceModel. The model keeps only one bean
 * per request kind, so if two adds are sent before the first is answered, both responses mark and
 * post the second bean.
 */
package com.dramerio.presenter;

import com.tallanor.client.sdk.JAlarmSetting;
import com.dramerio.entity.AlarmSettingBean;
import com.dramerio.model.impl.DeviceServiceModel;

import java.util.List;

/**
 * Motion-alarm schedules of the current device. Each call is answered by an AlarmSettingBean
 * whose isAddssuccess, isDelSsuccess or isListSuccess tells which request it answers.
 */
public class JAlarmSettingPresenter
{
    /**
     * One model per presenter, so beans sent from here are answered only by this presenter's
     * model.
     */
    private DeviceServiceModel deviceServiceModel = new DeviceServiceModel();

    public void addJAlarmSetting(JAlarmSetting alarm)
    {
        AlarmSettingBean bean = new AlarmSettingBean();
        bean.alarm = alarm;
        deviceServiceModel.addAlarmSetting(bean);
    }

    public void remove(JAlarmSetting alarm)
    {
        AlarmSettingBean bean = new AlarmSettingBean();
        bean.alarm = alarm;
        deviceServiceModel.removeAlarmSetting(bean);
    }

    public void getAlarmList()
    {
        // No alarm is set on the bean; the resulting list is read afterwards through
        // getAllAlarmSetting.
        deviceServiceModel.getAlarmList(new AlarmSettingBean());
    }

    /**
     * The schedules from the last getAlarmList; no request is sent.
     */
    public List<JAlarmSetting> getAllAlarmSetting()
    {
        return deviceServiceModel.getAlarmSettingList();
    }
}
