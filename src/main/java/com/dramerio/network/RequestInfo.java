/*
 * Carries one request from its caller to AsyncRequest: requestId selects the RequestAPI operation,
 * and each remaining payload field serves one or more ids. Only the fields that the chosen id
 * reads need to be set; the rest may stay null. executer receives the outcome through
 * ResponseHandler. clone produces a shallow copy for callers that want a second request sharing
 * the same payload objects.
 */
package com.dramerio.network;

import com.dramerio.entity.AlarmSettingBean;
import com.dramerio.entity.CameraOpenSwitchBean;
import com.dramerio.entity.CameraRebootBean;
import com.dramerio.entity.CameraResetBean;
import com.dramerio.entity.CloseCloundBean;
import com.dramerio.entity.CloseGrantBean;
import com.dramerio.entity.CloseShareTalkbackBean;
import com.dramerio.entity.CloundInfoBean;
import com.dramerio.entity.DeviceAddBean;
import com.dramerio.entity.DeviceApConnectSettingBean;
import com.dramerio.entity.DeviceBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.entity.DeviceSetSPOrCzRotateStateBean;
import com.dramerio.entity.DeviceSwitchStateBean;
import com.dramerio.entity.DeviceTurnHorizontalOrVerticalBean;
import com.dramerio.entity.DisableCloudControlBean;
import com.dramerio.entity.EnableCloudControlBean;
import com.dramerio.entity.EnableCloundBean;
import com.dramerio.entity.EnableGrantBean;
import com.dramerio.entity.FormatSDCardBean;
import com.dramerio.entity.GetRegisterAuthCodeBean;
import com.dramerio.entity.GetResetPwdCodeBean;
import com.dramerio.entity.LanguageBean;
import com.dramerio.entity.LocationBean;
import com.dramerio.entity.LogoutBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.NickBean;
import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.entity.OpenShareTalkbackBean;
import com.dramerio.entity.PwdBean;
import com.dramerio.entity.RegisterBean;
import com.dramerio.entity.RemoveDeviceBean;
import com.dramerio.entity.ResetPwdBean;
import com.dramerio.entity.SDCardInfoBean;
import com.dramerio.entity.SetDeviceNameBean;
import com.dramerio.entity.SharedCameraControlBean;
import com.dramerio.entity.SharedTalkbackBean;
import com.dramerio.entity.SquareDeviceBean;
import com.dramerio.entity.UserBean;
import com.dramerio.entity.VOXsensitivityBean;
import com.dramerio.entity.VideoBean;

import java.util.List;

public class RequestInfo implements Cloneable {

    /**
     * Must exactly match one of the ids tested in AsyncRequest.sendRequest, case included; any
     * other value sends nothing.
     */
    public String requestId; 
    /**
     * ResponseHandler reads this through its RequestInfo when it reports, so the executer set at
     * that moment is the one notified.
     */
    public ResponseExecuter executer;
    
    public PwdBean pwdBean;
    public SquareDeviceBean squareBean;
    public DeviceOnlineBean deviceOnlineBean;
    public UserBean userBeanObj;
    public GetRegisterAuthCodeBean getRegisterAuthCodeBean;
    public RegisterBean registerBean;
    public GetResetPwdCodeBean getResetPwdCodeBean;
    public ResetPwdBean resetPwdBean;
    public NickBean nickBean;
    public DeviceBean deviceBean;
    /**
     * Shared by many ids, so one VideoBean can serve a sequence of playback, camera-move and
     * record requests.
     */
    public VideoBean videoBean;
    public DeviceAddBean deviceAddBean;
    public LanguageBean languageBean;
    public LogoutBean logoutbean;
    public DeviceInfoBean deviceInfoBean;
    public RemoveDeviceBean removeDeviceBean;
    public AlarmSettingBean alarmSettingBean;
    public EnableGrantBean enableGrantBean;
    public CloseGrantBean closeGrantBean;
    public SetDeviceNameBean sdnamebean;
    public EnableCloundBean enableCloundBean;
    public CloseCloundBean closeCloundBean;
    public CloundInfoBean cloundInfoBean;
    /**
     * Used by both NVR four-channel ids and passed to RequestAPI as the same list object.
     */
    public List<NvrFourChannelPlayBean> list;
    /**
     * Only imgUrl is read, for the setlocationfilename id.
     */
    public LocationBean locationBean;
    public MDTsensitivityBean mDTsensitivityBean;
    public VOXsensitivityBean voXsensitivityBean;
    public DeviceSwitchStateBean deviceSwitchStateBean;
    public CameraOpenSwitchBean cameraOpenSwitchBean;
    public CameraRebootBean cameraRebootBean;
    public CameraResetBean cameraResetBean;
    public FormatSDCardBean formatSDCardBean;
    /**
     * The file name passed to captureScreen for the capturescreen id.
     */
    public String captureName;
    public SDCardInfoBean sdCardInfoBean;
    public DeviceTurnHorizontalOrVerticalBean queryRotateBean;
    public DeviceSetSPOrCzRotateStateBean spOrCzSetRotateStateBean;
    public DeviceApConnectSettingBean apConnectBean;
    public SharedCameraControlBean sharedCameraControlBean;
    public EnableCloudControlBean enableCloudControlBean;
    public DisableCloudControlBean disableCloudControlBean;
    public SharedTalkbackBean sharedTalkbackBean;
    public OpenShareTalkbackBean openShareTalkbackBean;
    public CloseShareTalkbackBean closeShareTalkbackBean;

    /**
     * Shallow copy: the beans are shared with the original.
     */
    @Override
    public RequestInfo clone() {
        try {
            // Object.clone copies every field reference, so the beans and list are shared and a
            // change through one copy shows in the other.
            return (RequestInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable; the checked
            // exception is wrapped so that clone can omit a throws clause.
            throw new AssertionError(e);
        }
    }
}
