/*
 * Declares the device-control operations a model offers: camera power, reset and reboot, device
 * info, alarms, access-point setup, detection sensitivities and rotation. Each call takes a
 * request bean and returns nothing, so any reply has to come back by another path.
 */
package com.dramerio.model;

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

public interface IDeviceInfoModel {
	public void opendevice(CameraOpenSwitchBean cameraOpenSwitchBean);

	public void closedevice(CameraOpenSwitchBean cameraOpenSwitchBean);

	public void setReset(CameraResetBean cameraResetBean);

	public void setReboot(CameraRebootBean cameraRebootBean);

	public void getDeviceInfo(DeviceInfoBean deviceInfoBean);

	public void enableAlarm(DeviceSwitchStateBean deviceSwitchStateBean);

	public void disableAlarm(DeviceSwitchStateBean deviceSwitchStateBean);

	public void apConnectSetting(
			DeviceApConnectSettingBean deviceApConnectSettingBean);

	public void setMDTSensitivity(
			MDTsensitivityBean mDTSensitivityBean);

	/**
	 * Takes the same bean type that BaseModel.OnRecvOEMData fills and posts on the EventBus when
	 * an MDT reply arrives.
	 */
	public void queryMDTSensitivity(
			MDTsensitivityBean queryMDTSensitivityBean);

	public void setVOXSensitivity(
			VOXsensitivityBean vOXSensitivityBean);

	public void queryVOXSensitivity(
			VOXsensitivityBean queryVOXSensitivityBean);

	public void setDeviceCzOrSpRotate(
			DeviceSetSPOrCzRotateStateBean setSPOrCzRotateStateBean);

	/**
	 * DeviceTurnHorizontalOrVerticalBean is also the type BaseModel posts with the horizontal and
	 * vertical turn values of a rotate reply.
	 */
	public void queryDeviceRotateState(
			DeviceTurnHorizontalOrVerticalBean deviceTurnHorizontalOrVerticalBean);
}
