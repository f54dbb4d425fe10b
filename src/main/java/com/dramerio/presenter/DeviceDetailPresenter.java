/*
 * Turns device-settings actions into request beans for the device-info model. Each void method
 * creates a fresh bean, copies its arguments onto it and hands it to one model call, and it
 * returns nothing to the caller. The model field is public and callers can replace it, so every
 * command goes through whatever IDeviceInfoModel the field holds at call time. The serial-number
 * and live-switch getters skip the model and read the current device of the shared ClientModel
 * singleton, so that device must already be set.
 */
package com.dramerio.presenter;

import com.tallanor.client.model.ClientModel;
import com.dramerio.entity.CameraOpenSwitchBean;
import com.dramerio.entity.CameraRebootBean;
import com.dramerio.entity.CameraResetBean;
import com.dramerio.entity.DeviceApConnectSettingBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.DeviceSetSPOrCzRotateStateBean;
import com.dramerio.entity.DeviceSwitchStateBean;
import com.dramerio.entity.DeviceTurnHorizontalOrVerticalBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.VOXsensitivityBean;
import com.dramerio.model.IDeviceInfoModel;
import com.dramerio.model.impl.DeviceInfoModel;

public class DeviceDetailPresenter
{

    public IDeviceInfoModel iDeviceInfoModel = new DeviceInfoModel();

    /**
     * The bean is sent empty, so this query carries no arguments from this side.
     */
    public void getDeviceDetailInfo()
    {
        DeviceInfoBean bean = new DeviceInfoBean();
        iDeviceInfoModel.getDeviceInfo(bean);
    }

    public String getDeviceSN()
    {
        // Throws NullPointerException if the shared client model has no current device yet.
        return ClientModel.getClientModel().mCurDevice.getDeviceSN();
    }

    /**
     * disableAlarm and enableAlarm build the same bean with only the alarm channel set, and they
     * differ only in which model call they make.
     */
    public void disableAlarm(int alarmchannel)
    {
        DeviceSwitchStateBean bean = new DeviceSwitchStateBean();
        bean.alarmchannel = alarmchannel;
        iDeviceInfoModel.disableAlarm(bean);
    }

    public void enableAlarm(int alarmchannel)
    {
        DeviceSwitchStateBean bean = new DeviceSwitchStateBean();
        bean.alarmchannel = alarmchannel;
        iDeviceInfoModel.enableAlarm(bean);
    }

    public void queryMDTSensitivity()
    {
        MDTsensitivityBean bean = new MDTsensitivityBean();
        iDeviceInfoModel.queryMDTSensitivity(bean);
    }

    public void queryVOXSensitivity()
    {
        VOXsensitivityBean bean = new VOXsensitivityBean();
        iDeviceInfoModel.queryVOXSensitivity(bean);
    }

    /**
     * Unlike the two-argument overload, this one records the list position and leaves
     * isSetSwitchSuccess unset; setVOXSensitivity is split between its two overloads in the same
     * way.
     */
    public void setMDTSensitivity(String data, String control_switch_on, int currentPostion)
    {
        MDTsensitivityBean bean = new MDTsensitivityBean();
        bean.value = data;
        bean.switchControl = control_switch_on;
        bean.currentPostion = currentPostion;
        iDeviceInfoModel.setMDTSensitivity(bean);
    }

    public void setMDTSensitivity(String data, String control_switch_on)
    {
        MDTsensitivityBean bean = new MDTsensitivityBean();
        bean.value = data;
        bean.switchControl = control_switch_on;
        bean.isSetSwitchSuccess = true;
        iDeviceInfoModel.setMDTSensitivity(bean);
    }

    public void setVOXSensitivity(String data, String control_switch_on)
    {
        VOXsensitivityBean bean = new VOXsensitivityBean();
        bean.value = data;
        bean.switchControl = control_switch_on;
        bean.isSetSwitchSuccess = true;
        iDeviceInfoModel.setVOXSensitivity(bean);
    }

    public void setVOXSensitivity(String data, String control_switch_on, int currentPostion)
    {
        VOXsensitivityBean bean = new VOXsensitivityBean();
        bean.value = data;
        bean.switchControl = control_switch_on;
        bean.currentPostion = currentPostion;
        iDeviceInfoModel.setVOXSensitivity(bean);
    }

    /**
     * The booleans become the strings "1" and "0". For example, sp true with cz false gives
     * spState "1" and czState "0", while isSpOrCz is copied as is.
     */
    public void setDeviceCzOrSpRotate(boolean isSpOrCz, boolean sp, boolean cz)
    {
        DeviceSetSPOrCzRotateStateBean bean = new DeviceSetSPOrCzRotateStateBean();
        bean.isSpOrCz = isSpOrCz;
        if(sp){
            bean.spState = "1";
        }else{
            bean.spState = "0";
        }
        if(cz){
            bean.czState = "1";
        }else{
            bean.czState = "0";
        }
        iDeviceInfoModel.setDeviceCzOrSpRotate(bean);
    }

    public void queryDeviceRotateState()
    {
        DeviceTurnHorizontalOrVerticalBean bean = new DeviceTurnHorizontalOrVerticalBean();
        iDeviceInfoModel.queryDeviceRotateState(bean);
    }


    /**
     * The caller's bean is forwarded unchanged, and no fields are filled in here.
     */
    public void apConnectSetting(DeviceApConnectSettingBean bean)
    {
        iDeviceInfoModel.apConnectSetting(bean);
    }

    /**
     * opendevivce and closedevice differ only in their model call; both send a
     * CameraOpenSwitchBean that holds just the alarm channel.
     */
    public void opendevivce(int alarmchannel)
    {
        CameraOpenSwitchBean bean = new CameraOpenSwitchBean();
        bean.alarmchannel = alarmchannel;
        iDeviceInfoModel.opendevice(bean);
    }

    public void closedevice(int alarmchannel)
    {
        CameraOpenSwitchBean bean = new CameraOpenSwitchBean();
        bean.alarmchannel = alarmchannel;
        iDeviceInfoModel.closedevice(bean);
    }

    public int getDeviceLiveSwitch()
    {
        return ClientModel.getClientModel().mCurDevice.getLiveSwitch();
    }



    /**
     * Reboot and reset each carry only the switch string, which is passed through without checks.
     */
    public void setReboot(String control_switch_on)
    {
        CameraRebootBean bean = new CameraRebootBean();
        bean.control_switch_on = control_switch_on;
        iDeviceInfoModel.setReboot(bean);
    }

    public void setReset(String control_switch_on)
    {
        CameraResetBean bean = new CameraResetBean();
        bean.control_switch_on = control_switch_on;
        iDeviceInfoModel.setReset(bean);
    }
}
