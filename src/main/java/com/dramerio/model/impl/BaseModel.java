/*
 * Bridges the client SDK's callback interface to the app's EventBus: the constructor registers
 * this object with AYClientSDKModel, and each callback turns SDK codes or parsed device data into
 * a bean and posts it. Status codes, playback states and OEM control replies are the three sources
 * handled; the NVR history callback only logs. Playback beans are created anew for each event,
 * while the MDT, VOX, rotation and SD-card beans are single instances that are reused and posted
 * again on every reply, so subscribers receive the same object each time.
 */
package com.dramerio.model.impl;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.machinecontrol.MachineControl;
import com.tallanor.client.model.machinecontrol.lg.JFacility;
import com.tallanor.client.model.machinecontrol.lg.LGControl;
import com.tallanor.client.sdk.AYClientSDKCallBack;
import com.tallanor.client.sdk.AYClientSDKModel;
import com.dramerio.common.Utils;
import com.dramerio.entity.DeviceTurnHorizontalOrVerticalBean;
import com.dramerio.entity.FacilityBean;
import com.dramerio.entity.LocationBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.entity.PrivacyPatternBean;
import com.dramerio.entity.SDCardInfoBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.entity.TFCardBackPlayBean;
import com.dramerio.entity.VOXsensitivityBean;
import com.dramerio.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

public class BaseModel implements AYClientSDKCallBack {
	private PlayVideoCallbackBean playVideoCallbackBean;

	/**
	 * Number of preset slots in the list posted with a FacilityBean; device presets must have
	 * indexes 0 to 7 to fit.
	 */
	private final int MAX_LEN = 8;

	/**
	 * Reused for every MDT reply; fields from earlier replies stay set, because only jMDT and the
	 * flags are written.
	 */
	MDTsensitivityBean queryMmDTsensitivityBean;

	VOXsensitivityBean queryVOXsensitivityBean;

	DeviceTurnHorizontalOrVerticalBean queryDeviceHorVBean;

	private SDCardInfoBean sdCardInfoBean;

	public BaseModel() {
		AYClientSDKModel.getInstance().SetCallBack(this);
		playVideoCallbackBean = new PlayVideoCallbackBean();

		queryMmDTsensitivityBean = new MDTsensitivityBean();

		queryVOXsensitivityBean = new VOXsensitivityBean();

		queryDeviceHorVBean = new DeviceTurnHorizontalOrVerticalBean();
		sdCardInfoBean = new SDCardInfoBean();
	}

	@Override
	public void OnStatusMsg(int statusCode, String msg) {
		Utils.printLog("hb", "statusCode=" + statusCode);

		handleTokenInvalid(statusCode);

	}

	/**
	 * Posts every status code unchanged and with no filtering, so subscribers must pick out the
	 * codes they care about.
	 */
	private void handleTokenInvalid(int statusCode) {
		StatusBean statusBean = new StatusBean();
		statusBean.errorCode = statusCode;
		EventBus.getDefault().post(statusBean);
	}

	@Override
	public void OnPlaystateChange(String device_id, int idx, int rate,
			int state, String msg) {
		// Network-stat and key-frame states share one bean type: isReceKeyFrame tells them apart,
		// and only network stats carry msg as downloadSpeed.
		if (state == MessageNum.AY_NET_STAT || state == MessageNum.AY_SESSION_RECV_KEY_FRAME) {
			playVideoCallbackBean = new PlayVideoCallbackBean();
			playVideoCallbackBean.channelIndex = idx;
			if (state == MessageNum.AY_SESSION_RECV_KEY_FRAME) {
				playVideoCallbackBean.isReceKeyFrame = true;
			} else {
				playVideoCallbackBean.isReceKeyFrame = false;
				playVideoCallbackBean.downloadSpeed = msg;
			}
			EventBus.getDefault().post(playVideoCallbackBean);
		} else if (state == MessageNum.AY_SESSION_HAS_TFCARD_YES) {
			TFCardBackPlayBean tfCardBackPlayBean = new TFCardBackPlayBean();
			tfCardBackPlayBean.isSupportTFCardBackPlay = true;
			EventBus.getDefault().post(tfCardBackPlayBean);
		} else if (state == MessageNum.AY_SESSION_HAS_TFCARD_NO) {
			TFCardBackPlayBean tfCardBackPlayBean = new TFCardBackPlayBean();
			tfCardBackPlayBean.isSupportTFCardBackPlay = false;
			EventBus.getDefault().post(tfCardBackPlayBean);
		}
		// This check is separate from the chain above, so every state is also tested against the
		// privacy-mode codes, whatever it matched before.
		if (state == MessageNum.AY_SESSION_PRIVATE_MODE_OPEN) {
			PrivacyPatternBean privacyPatternBean = new PrivacyPatternBean();
			privacyPatternBean.isPrivacyPattern = true;
			privacyPatternBean.isOpen = true;
			EventBus.getDefault().post(privacyPatternBean);
		} else if (state == MessageNum.AY_SESSION_PRIVATE_MODE_CLOSE) {
			PrivacyPatternBean privacyPatternBean = new PrivacyPatternBean();
			privacyPatternBean.isPrivacyPattern = true;
			privacyPatternBean.isOpen = false;
			EventBus.getDefault().post(privacyPatternBean);
		}

	}

	@Override
	public void OnRecvOEMData(byte[] jsondata, int length) {
		Utils.printLog("hb", "\u56de\u8c03...OnRecvOEMData");
		// Nothing is posted unless the payload parses and yields a non-null control code.
		if (MachineControl.getInstance().ParseMachineControl(jsondata, length)) {
			String code = MachineControl.getInstance().getControl();
			Utils.printLog("hb", "OnRecvOEMData  code=" + code);
			if (code != null) {
				if (LGControl.CMD_Parse_MDT.equals(code)) {
					queryMmDTsensitivityBean.jMDT = LGControl.getInstance()
							.getMDT();
					queryMmDTsensitivityBean.isSuccess = true;
					queryMmDTsensitivityBean.isQuerySuccess = true;
					EventBus.getDefault().post(queryMmDTsensitivityBean);
				} else if (LGControl.CMD_Parse_VOX.equals(code)) {
					queryVOXsensitivityBean.jVOX = LGControl.getInstance()
							.getVOX();
					queryVOXsensitivityBean.isQuerySuccess = true;
					queryVOXsensitivityBean.isSuccess = true;
					EventBus.getDefault().post(queryVOXsensitivityBean);
				} else if (MachineControl.CMD_Parse_Rotate.equals(code)) {

					// Both turn values are passed on as the strings the parser returns, without
					// conversion.
					String mTurnH = MachineControl.getInstance().getRotate()
							.getTurnHorizontal();

					String mTrunV = MachineControl.getInstance().getRotate()
							.getTurnVertical();

					queryDeviceHorVBean.mTrunV = mTrunV;

					queryDeviceHorVBean.mTurnH = mTurnH;

					EventBus.getDefault().post(queryDeviceHorVBean);
				} else if (LGControl.CMD_Parse_SDCard.equals(code)) {
					// Copies each SD-card field from the parsed reply and marks the reused bean
					// successful.
					sdCardInfoBean.free_v = LGControl.getInstance()
							.getSDCard().getFreeValue();
					sdCardInfoBean.control = LGControl.getInstance()
							.getSDCard().getControl();
					sdCardInfoBean.switch_record = LGControl.getInstance()
							.getSDCard().getSwitchRecord();
					sdCardInfoBean.total_v = LGControl.getInstance()
							.getSDCard().getTotalValue();
					sdCardInfoBean.value = LGControl.getInstance().getSDCard()
							.getValue();
					sdCardInfoBean.isSuccess = true;
					EventBus.getDefault().post(sdCardInfoBean);
				} else if (LGControl.CMD_Parse_FacilityList.equals(code)) {
					List<JFacility.JFacilityInfo> list = LGControl.getInstance()
							.getFacility().getListValue();

					Utils.printLog("hb", "\u67e5\u8be2\u9884\u7f6e\u4f4d\u8fd4\u56de..");

					LocationBean locBean = new LocationBean();
					// Posted only when building the list fails, as a failure signal with isSuccess
					// false.
					locBean.isSuccess = false;

					int len = list.size();
					Utils.printLog("hb", "\u5f53\u524d\u8bbe\u5907\u6709\u9884\u7f6e\u4f4d" + len + " \u4e2a");
					List<LocationBean> locationBeanList = new ArrayList<LocationBean>();

					// One empty slot per possible preset position
					for (int j = 0; j < MAX_LEN; j++) {
						LocationBean locationBean = new LocationBean();
						locationBean.position = j;
						locationBeanList.add(locationBean);
					}

					// lastIndex only feeds the log line after the loop.
					int lastIndex = 0;
					try {
						for (int j = 0; j < len; j++) {
							Utils.printLog("hb", "j=" + j);
							JFacility.JFacilityInfo jFacilityInfo = list.get(j);
							LocationBean locationBean = new LocationBean();
							Utils.printLog("hb",
									"\u8bbe\u5907\u8fd4\u56de\u7d22\u5f15\uff1a"
											+ jFacilityInfo.getInfoIndex());
							// The device index arrives as a string; a non-numeric value throws
							// NumberFormatException, which is caught below.
							locationBean.index = Integer.parseInt(jFacilityInfo
									.getInfoIndex());

							// The snapshot path is the capture directory, a separator, then the
							// device SN and index joined with no separator, plus .jpg; index 3
							// gives a name ending in the SN followed by 3.jpg.
							String fileName = Utils.getCaptureVideoPathV2()
									+ File.separator
									+ ClientModel.getClientModel().mCurDevice
											.getDeviceSN()
									+ locationBean.index
									+ ".jpg";

							locationBean.x = jFacilityInfo.getX();
							locationBean.y = jFacilityInfo.getY();
							locationBean.z = jFacilityInfo.getZ();

							locationBean.isHasPosition = true;
							locationBean.isAddLocation = true;

							File file = new File(fileName);
							if (file.exists() == false) {
								locationBean.resImage = "drawable://" + R.drawable.position_default;
								Utils.printLog("hb", "\u9884\u7f6e\u4f4d\u9ed8\u8ba4\u56fe\u7247");
							} else {
								locationBean.imgUrl = fileName;
							}

							locationBean.position = locationBean.index;

							// Replaces the empty slot at the device's index, and an index outside
							// 0 to 7 makes ArrayList.set throw. A device reporting presets 0 and 3
							// fills those two slots and leaves six empty ones that carry only
							// their position.
							locationBeanList.set(
									Integer.parseInt(jFacilityInfo
											.getInfoIndex()), locationBean);

							lastIndex = j;
						}

						Utils.printLog("hb", " lastIndex+1=" + (lastIndex + 1)
								+ " (MAX_LEN-len)+lastIndex+1="
								+ ((MAX_LEN - len) + lastIndex + 1));

						FacilityBean facilityBean = new FacilityBean();
						facilityBean.list = locationBeanList;
						EventBus.getDefault().post(facilityBean);

					} catch (Exception e) {
						e.printStackTrace();
						EventBus.getDefault().post(locBean);
						return;
					}

				} else if (LGControl.CMD_Parse_Facility.equals(code)) {
					Utils.printLog("hb", "\u9884\u7f6e\u4f4d\u5220\u9664\u6210\u529f\uff0c\u53d1\u9001\u67e5\u8be2\u547d\u4ee4");
				}
			}
		}

	}

	/**
	 * History ranges are received but only logged; nothing is posted.
	 */
	@Override
	public void OnNvrHistoryList(String deviceId, int idx, int rate,
			int startTime, int[] startTimeArr, int[] endTimeArr) {
		Utils.printLog("hb", "\u56de\u8c03...OnNvrHistoryList");
	}

}
