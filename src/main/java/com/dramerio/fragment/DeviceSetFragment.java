/*
 * Shows the settings screen for one camera or NVR channel, and decides which setting rows are
 * visible from three inputs: whether the device is shared, whether it is an NVR, and which
 * features UIHelper reports as supported. Requests go out through DeviceDetailPresenter and
 * RemoveDevicePresenter, and the replies come back as EventBus events handled by the
 * onEventMainThread overloads, which update the views and the stored DeviceInfoBean. onCreateView
 * reads ishare, isnvr, versionname and devicename, so the host must call their setters before the
 * view is created. EventBus registration starts in onAttach and ends in onDestroy. The
 * isQueryDeviceInfoing flag lets the switch listener ignore changes that the event handlers make
 * in code.
 */
package com.dramerio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.activity.DeviceAuzActivity;
import com.dramerio.activity.NetworkConfigPowerActivity;
import com.dramerio.activity.NvrDeviceActivity;
import com.dramerio.activity.Open_txfz_activity;
import com.dramerio.activity.Open_ydbj_activity;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.CommonFunction;
import com.dramerio.common.Constant;
import com.dramerio.common.Qrcode;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.CameraOpenSwitchBean;
import com.dramerio.entity.CameraRebootBean;
import com.dramerio.entity.CameraResetBean;
import com.dramerio.entity.DeviceAlarmStateBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.RefreshDeviceNameBean;
import com.dramerio.entity.RefreshListDeviceInfoBean;
import com.dramerio.entity.RemoveDeviceBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.CloundInfoPresenter;
import com.dramerio.presenter.DeviceDetailPresenter;
import com.dramerio.presenter.RemoveDevicePresenter;
import com.dramerio.xview.UISwitchButton;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

import dramerio.lg.R;

public class DeviceSetFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Compared with CameraOpenSwitchBean.alarmstate in the switch reply: 1 hides the setting rows
	 * and 0 brings them back through initAllLayout.
	 */
	public static final int CLOSE_DEVICE = 1;
	public static final int OPEN_DEVICE = 0;

	private TextView device_detail_version, device_detail_name, sdcard_state;
	private RelativeLayout device_wlan_connect, device_detail_is_share_layout, device_detail_tf_card_layout,device_detail_clound_save_layout;
	private LinearLayout device_motion_detecting_layout, resetdevicename;
	private Button device_detail_delete;
	/**
	 * Starts empty so the share screen and the motion alarm row can read fields before the first
	 * reply; a successful DeviceInfoBean event replaces it.
	 */
	DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
	private DeviceDetailPresenter deviceDetailPresenter;
	private RemoveDevicePresenter mrdpresenter;
	private String TAG = "_DeviceSetFragment";
	private CloundInfoPresenter cloundInfoPresenter;
	private String versionname = "";
	private String devicename = "";
	/**
	 * Request code for DeviceAuzActivity. It starts at 111 and becomes NETGRANT (112) after a
	 * successful info reply, and onActivityResult only handles 112. A share screen opened before
	 * the info reply arrives therefore returns a result that is ignored.
	 */
	private int GRANTFLAG = 111;

	private ImageView erweima;
	private ImageView imgBackDeviceDetail;

	private RelativeLayout rel_open_device;
	private RelativeLayout rel_txfz;
	UISwitchButton btn_open_device_switch;
	private RelativeLayout rel_device_reboot, rel_device_reset;
	private RelativeLayout rel_open_ydbj;
	/**
	 * Raised while the code itself sets btn_open_device_switch, so onCheckedChanged does not send
	 * those changes to the device.
	 */
	private boolean isQueryDeviceInfoing = false;

	public static DeviceSetFragment newInstance() {

		DeviceSetFragment fragment = new DeviceSetFragment();
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs in onAttach so the presenters exist before onCreateView calls
		// deviceDetailPresenter.getDeviceSN.
		initRegister();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initRegister() {
		deviceDetailPresenter = new DeviceDetailPresenter();
		mrdpresenter = new RemoveDevicePresenter();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_device_setting_new, container, false);
		sdcard_state = (TextView) view.findViewById(R.id.sdcard_state);
		new CacheManager(getActivity());
		String deviceid = CacheManager.getStringValue("device_id", "");
		Utils.printLog("hb", "deviceid set page=" + deviceid);
		// The key joins the device id, Constant.SDCARDVALUE and the login user name, so each user
		// keeps a separate SD state per device. When nothing is cached the result is -1.
		int sdcardstateValue = CacheManager.getIntValue(CacheManager.getStringValue("device_id", "") + Constant.SDCARDVALUE + CacheManager.getStringValue("loginUserName", ""), -1);
		// -1:默认状态；5,卡损坏；20,卡正常；30,未插卡
		String sdcstate = "";
		// Any value that matches none of the three constants, including the default -1, leaves the
		// label empty.
		switch (sdcardstateValue) {
		case Constant.HARMEDSDCARD:
			sdcstate = getActivity().getString(R.string.sdcarddamage);
			break;
		case Constant.NORMALCARD:
			sdcstate = getActivity().getString(R.string.sdcardfine);
			break;
		case Constant.NOSDCARD:
			sdcstate = getActivity().getString(R.string.nosdcard);
			break;
		}
		sdcard_state.setText(sdcstate);
		device_detail_name = (TextView) view.findViewById(R.id.device_detail_name);
		resetdevicename = (LinearLayout) view.findViewById(R.id.resetdevicename);
		device_detail_is_share_layout = (RelativeLayout) view.findViewById(R.id.device_detail_is_share_layout);
		device_wlan_connect = (RelativeLayout) view.findViewById(R.id.device_wlan_connect);
		device_detail_clound_save_layout = (RelativeLayout) view.findViewById(R.id.device_detail_clound_save_layout);

		rel_open_ydbj = (RelativeLayout) view.findViewById(R.id.rel_open_ydbj);
		rel_open_ydbj.setOnClickListener(this);
		rel_txfz = (RelativeLayout) view.findViewById(R.id.rel_txfz);
		rel_txfz.setOnClickListener(this);
		device_detail_clound_save_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new presenter is created on each click; the cloud fragment is added (and has
				// registered for the reply) before the cloud info request is sent.
				cloundInfoPresenter = new CloundInfoPresenter();
				DeviceClound();
				getFragmentManager().executePendingTransactions();
				cloundInfoPresenter.getCloundInfo();
			}
		});

		device_detail_tf_card_layout = (RelativeLayout) view.findViewById(R.id.device_detail_tf_card_layout);
		device_detail_tf_card_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TFCardInfo();
			}
		});
		device_detail_is_share_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isShare();
			}
		});
		device_wlan_connect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deviceWlanConnect();
			}
		});
		device_detail_delete = (Button) view.findViewById(R.id.device_detail_delete);
		device_detail_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// removeDevice runs only on the confirm button, and its result arrives later as a
				// RemoveDeviceBean event.
				CommonFunction.ShowDialogWithFinishAndAction(getActivity(), getString(R.string.app_menu_sure_delete_device), getString(R.string.sure), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						removeDevice();
					}
				}, getString(R.string.cancel), null);

			}
		});

		device_detail_version = (TextView) view.findViewById(R.id.device_detail_version);
		// Both values come from DeviceVersionName and are empty if it was not called; a successful
		// info reply overwrites the version text.
		device_detail_version.setText(versionname);
		device_detail_name.setText(devicename);
		device_motion_detecting_layout = (LinearLayout) view.findViewById(R.id.device_motion_detecting_layout);
		erweima = (ImageView) view.findViewById(R.id.erweima);
		// imgstr holds the device serial. The QR image is built and made visible only when the
		// serial is non-empty, and the popup click checks the same condition.
		imgstr = deviceDetailPresenter.getDeviceSN();
		if (!"".equals(imgstr)) {
			erweima.setImageBitmap(Qrcode.createQRcode(imgstr));
			erweima.setVisibility(View.VISIBLE);
		}
		erweima.setOnClickListener(this);
		resetdevicename.setOnClickListener(this);
		imgBackDeviceDetail = (ImageView) view.findViewById(R.id.imgBackDeviceDetail);
		imgBackDeviceDetail.setOnClickListener(this);
		rel_open_device = (RelativeLayout) view.findViewById(R.id.rel_open_device);
		btn_open_device_switch = (UISwitchButton) view.findViewById(R.id.btn_open_device_switch);
		btn_open_device_switch.setChecked(false);
		btn_open_device_switch.setOnCheckedChangeListener(this);
		rel_device_reboot = (RelativeLayout) view.findViewById(R.id.rel_device_reboot);
		rel_device_reboot.setOnClickListener(this);
		rel_device_reset = (RelativeLayout) view.findViewById(R.id.rel_device_reset);
		rel_device_reset.setOnClickListener(this);
		// All optional rows start hidden until the info reply decides. A shared device sends no
		// info request, so its rows stay hidden, and an owned NVR keeps only its share row.
		hideAllLayout();
		Utils.printLog("hb2", "isshare:" + ishare + ",isnvr:" + isnvr);
		if (ishare) {
			rel_open_device.setVisibility(View.GONE);
		} else {
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "camera_open")) {
				rel_open_device.setVisibility(View.GONE);
			} else {
				rel_open_device.setVisibility(View.VISIBLE);
			}
			// The progress dialog opened here is dismissed by the DeviceInfoBean handler.
			getDeviceInfo(true);

		}
		// Runs after the branch above, so an NVR never shows the camera switch, even when
		// camera_open is supported.
		if (isnvr) {
			rel_open_device.setVisibility(View.GONE);
		}

		Utils.printLog("hb", "是否NVR设备DeviceSetFragment：" + isnvr + " 是否共享设备：" + ishare);

		return view;
	}

	/**
	 * Leaves rel_open_device alone. The share row is shown again for an owned NVR because sharing
	 * is the one setting such a device keeps here.
	 */
	private void hideAllLayout() {
		rel_open_ydbj.setVisibility(View.GONE);
		device_wlan_connect.setVisibility(View.GONE);
		device_detail_clound_save_layout.setVisibility(View.GONE);
		device_detail_is_share_layout.setVisibility(View.GONE);
		device_detail_tf_card_layout.setVisibility(View.GONE);
		rel_txfz.setVisibility(View.GONE);
		rel_device_reboot.setVisibility(View.GONE);
		rel_device_reset.setVisibility(View.GONE);
		if (isnvr && !ishare) {
			device_detail_is_share_layout.setVisibility(View.VISIBLE);
		}
	}

	private void showAllLayout() {
		rel_open_ydbj.setVisibility(View.VISIBLE);
		device_wlan_connect.setVisibility(View.VISIBLE);
		device_detail_clound_save_layout.setVisibility(View.VISIBLE);
		device_detail_is_share_layout.setVisibility(View.VISIBLE);
		device_detail_tf_card_layout.setVisibility(View.VISIBLE);
		rel_txfz.setVisibility(View.VISIBLE);
		rel_device_reboot.setVisibility(View.VISIBLE);
		rel_device_reset.setVisibility(View.VISIBLE);
	}

	/**
	 * For an owned camera that is not an NVR, every row is shown and then each row whose feature
	 * key is unsupported is removed again. The motion alarm, WLAN and share rows have no key check
	 * and stay visible. rel_open_device can only be hidden here, never shown. A shared device or
	 * an NVR falls back to hideAllLayout.
	 */
	private void initAllLayout() {
		Utils.printLog("hb", "isshare:" + ishare + ",isnvr:" + isnvr);
		if (!ishare && !isnvr) {
			showAllLayout();
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "photo_rotate"))
				rel_txfz.setVisibility(View.GONE);
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "camera_open"))
				rel_open_device.setVisibility(View.GONE);
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "camera_reboot"))
				rel_device_reboot.setVisibility(View.GONE);
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "camera_reset"))
				rel_device_reset.setVisibility(View.GONE);
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "sd_card"))
				device_detail_tf_card_layout.setVisibility(View.GONE);
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "cloud_storage"))
				device_detail_clound_save_layout.setVisibility(View.GONE);
		} else {
			hideAllLayout();
		}
		if (isnvr && !ishare) {
			device_detail_is_share_layout.setVisibility(View.VISIBLE);
		}
	}

	/***
	 * 获取TF卡与云存储信息
	 */
	private void TFCardInfo() {
		DeviceTFCardFragment fragment = DeviceTFCardFragment.newInstance();
		// The TF card screen is added over android.R.id.content with the tag "tfcloundinfo", and
		// this fragment is hidden behind it.
		Utils.hideAndAddFragment(getFragmentManager(), this, fragment, android.R.id.content, "tfcloundinfo", true);
	}

	// ---------------------------共享设备ishare区分共享与自己设备--------------------//
	private boolean ishare = false;
	private boolean isnvr = false;

	/**
	 * Read by onCreateView and the layout methods, so it has to be set before the view is built.
	 */
	public void isShareDevice(boolean isshare) {
		this.ishare = isshare;
	}

	public void IsNvr(boolean isnvr) {
		this.isnvr = isnvr;
	}

	/***
	 * 云空间的详细信息
	 */
	public void DeviceClound() {
		DeviceCloundFragment fragment = DeviceCloundFragment.newInstance();
		// The cloud screen gets the same channel number that was passed in through setchannelNum.
		fragment.setChannelNum(channelnum);
		Utils.hideAndAddFragment(getFragmentManager(), this, fragment, android.R.id.content, null, true);
	}

	/**
	 * Result codes from DeviceAuzActivity. 99 updates only the grant state. 100 also clears the
	 * granted count and list, so the next share screen opens with no users.
	 */
	private static final int ResultCode = 99;
	private static final int ChangeCode = 100;
	private static final int NETGRANT = 112;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == NETGRANT) {
			if (resultCode == ResultCode) {
				// data is read without a null check for both handled result codes.
				deviceInfoBean.grantstate = data.getIntExtra("grantstate", 0);
			} else if (resultCode == ChangeCode) {
				deviceInfoBean.iCurGrantNum = 0;
				deviceInfoBean.grantlist = null;
				deviceInfoBean.grantstate = data.getIntExtra("grantstate", 0);
			}
		}
	}

	// -------------------修改设备名称成功----------//
	public void onEventMainThread(RefreshDeviceNameBean refreshDeviceNameBean) {
		// This local variable shadows the devicename field, which is then updated explicitly
		// below.
		String devicename = refreshDeviceNameBean.newDeviceName;
		if (!TextUtils.isEmpty(devicename)) {
			// Kept for the rename screen, which opens with the current name.
			this.devicename = devicename;
			device_detail_name.setText(devicename);
			// Posted so that other screens listening for RefreshListDeviceInfoBean can reload the
			// renamed device.
			RefreshListDeviceInfoBean refreshListDeviceInfoBean = new RefreshListDeviceInfoBean();
			refreshListDeviceInfoBean.refresh = true;
			EventBus.getDefault().post(refreshListDeviceInfoBean);
		}
	}

	// -------------------------------删除设备传递成功消息----------//
	public void onEventMainThread(RemoveDeviceBean removeDeviceBean) {
		Log.i("Hima", "--------------------");
		if (removeDeviceBean.isSuccess) {
			String contextstr = AppManager.getAppManager().currentActivity().toString();
			// Takes the simple class name from the default Object.toString form, e.g.
			// "com.dramerio.activity.MainActivity@1a2b3c" gives "MainActivity". This depends on the
			// activity not overriding toString.
			String documentClassName = contextstr.substring(contextstr.lastIndexOf(".") + 1, contextstr.indexOf("@"));
			// When MainActivity is on top, a back press removes this fragment; otherwise the
			// hosting activity is finished through AppManager.
			if ("MainActivity".equals(documentClassName)) {
				getActivity().onBackPressed();
			} else {
				AppManager.getAppManager().finishActivity(getActivity());
			}
			if (NvrDeviceActivity.class != null) {
				AppManager.getAppManager().finishActivity(NvrDeviceActivity.class);
			}

			// Receivers can tell a removed shared device from an owned one by the action string.
			Intent mIntent = null;
			if (ishare) {

				mIntent = new Intent("DELETE_DEVICE_SHARE");
			} else {
				mIntent = new Intent("DELETE_DEVICE_OWN");
			}
			activity.sendBroadcast(mIntent);

		} else {
			// The error detail and the dialog dismissal happen only when a non-empty message came
			// back.
			if (!"".equals(removeDeviceBean.errormsg)) {
				((AbstractBaseActivity) activity).showErrorDetail(removeDeviceBean.errorcode, removeDeviceBean.errormsg);
				cancelDialog();
			}
		}
	}

	// --------------调用删除设别接口--------------------//
	private void removeDevice() {
		mrdpresenter.removeDevice();
	}

	private void deviceWlanConnect() {
		Intent intent = new Intent(getActivity(), NetworkConfigPowerActivity.class);
		// The serial is written as device_id and isNetworkConf is set to true in the cache before
		// the network setup activity starts.
		this.bcacheManager.setStringValue("device_id", deviceDetailPresenter.getDeviceSN());
		this.bcacheManager.setBooleanValue("isNetworkConf", true);
		startActivity(intent);
	}

	// ------获取单个设备详情的数据回显-------//
	public void onEventMainThread(DeviceInfoBean deviceInfoBean) {
		Utils.printLog("lb", "devicesetfragment==deviceinfo==" + deviceInfoBean.isSuccess);
		cancelDialog();
		// Raised before any setChecked call below and lowered at the end of the handler, so
		// onCheckedChanged treats these changes as non-user toggles.
		isQueryDeviceInfoing = true;
		if (deviceInfoBean.isSuccess) {
			// Stored so that later share, alarm and switch actions use the fresh grant list, alarm
			// state and channel id.
			this.deviceInfoBean = deviceInfoBean;
			device_detail_version.setText(deviceInfoBean.version);
			GRANTFLAG = NETGRANT;
			// Without camera_open support, the rows follow initAllLayout alone. With support,
			// switchState 0 means the camera is on, so the switch is checked and the rows are
			// shown; any other value, such as 1, unchecks the switch and hides the rows.
			if (!UIHelper.getIsSupport(getActivity().getApplicationContext(), "camera_open"))
				initAllLayout();
			else {
				int switchState = deviceDetailPresenter.getDeviceLiveSwitch();
				Utils.printLog("hb", "摄像机开关switchState=：" + switchState);
				if (switchState == 0) {
					btn_open_device_switch.setChecked(true);
					initAllLayout();
				} else {
					btn_open_device_switch.setChecked(false);
					hideAllLayout();
				}
			}
		} else {
			if (!"".equals(deviceInfoBean.errormsg)) {
				((AbstractBaseActivity) activity).showErrorDetail(deviceInfoBean.errorCode, deviceInfoBean.errormsg);
			}
		}
		isQueryDeviceInfoing = false;
	}

	@Override
	public void onDestroy() {
		// Unregistered before teardown so no reply touches views afterwards. The listener is then
		// told whether the switch ended up checked.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (deviceIsOpenListenter != null) {
			deviceIsOpenListenter.getDeviceOpen(btn_open_device_switch.isChecked());
		}
	}

	/**
	 * Replies that refresh silently pass false, so no second progress dialog opens while the first
	 * is being dismissed.
	 */
	private void getDeviceInfo(boolean isShowProgress) {
		Utils.printLog("hb", "getdevieinfo");
		if (isShowProgress)
			showDialog(true);
		deviceDetailPresenter.getDeviceDetailInfo();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void isShare() {
		// The grant list is copied into an ArrayList because putStringArrayListExtra needs that
		// type; a null list sends an empty one.
		ArrayList<String> userlist = new ArrayList<String>();

		if (deviceInfoBean.grantlist != null) {
			for (int i = 0; i < deviceInfoBean.grantlist.size(); i++) {
				userlist.add(deviceInfoBean.grantlist.get(i));
			}
		}

		Intent intent = new Intent(getActivity(), DeviceAuzActivity.class);
		// The extra keys stay as they are: the maximum grant count goes under "ishare" and the
		// current count under "ishared".
		intent.putExtra("ishare", deviceInfoBean.iMaxGrantNum);
		intent.putExtra("ishared", deviceInfoBean.iCurGrantNum);
		intent.putExtra("grantstate", deviceInfoBean.grantstate);
		intent.putExtra("issharechannelnum", channelnum);
		intent.putStringArrayListExtra("grantlist", userlist);
		startActivityForResult(intent, GRANTFLAG);
	}

	/***
	 * 设备版本
	 */
	public void DeviceVersionName(String versionname, String devicename) {
		this.versionname = versionname;
		this.devicename = devicename;
	}

	/***
	 * 设备通道数
	 */
	private int channelnum;

	public void setchannelNum(int channelnum) {
		this.channelnum = channelnum;
	}

	/**
	 * Implemented by the host to learn, on destroy, whether the camera switch was left on.
	 */
	public interface DeviceIsOpenListenter {
		public void getDeviceOpen(boolean isopen);
	}

	public DeviceIsOpenListenter deviceIsOpenListenter;

	public void setDeviceIsOpenListenter(DeviceIsOpenListenter deviceIsOpenListenter) {
		this.deviceIsOpenListenter = deviceIsOpenListenter;
	}

	DeviceChangeNameFragment fragment;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBackDeviceDetail:
			getActivity().onBackPressed();
			break;
		case R.id.resetdevicename:
			// The rename screen opens with the current name, and its result comes back as a
			// RefreshDeviceNameBean event.
			fragment = DeviceChangeNameFragment.newInstance();
			fragment.setName(devicename);
			Utils.hideAndAddFragment(getFragmentManager(), this, fragment, android.R.id.content, null, true);
			break;
		case R.id.erweima:
			if (!"".equals(imgstr)) {
				showPop();
			}

			break;
		case R.id.rel_open_ydbj:
			Intent open_ydbj_intent = new Intent(getActivity(), Open_ydbj_activity.class);

			new CacheManager(getActivity());
			// The cache key is the serial plus a fixed suffix. The current alarm state is stored
			// under it as a string and is also passed as an extra, together with the channel id.
			String key = deviceDetailPresenter.getDeviceSN() + "ydbjZongKaiGuang";
			Utils.printLog("hb", "deviceInfoBean==alarmState===" + deviceInfoBean.alarmState);
			open_ydbj_intent.putExtra("alarmstate", deviceInfoBean.alarmState);
			CacheManager.setStringValue(key, String.valueOf(deviceInfoBean.alarmState));
			open_ydbj_intent.putExtra("alarmchannel", deviceInfoBean.getiChannelId());
			getActivity().startActivity(open_ydbj_intent);

			break;
		case R.id.rel_txfz:
			Intent open_txfz_intent = new Intent(getActivity(), Open_txfz_activity.class);
			getActivity().startActivity(open_txfz_intent);
			break;
		case R.id.rel_device_reboot:
			// On confirm, a progress dialog opens and setReboot("1") is sent; the reply arrives as
			// a CameraRebootBean event.
			CommonFunction.ShowDialogWithFinishAndAction(getActivity(), getString(R.string.message_helper_67), getString(R.string.sure), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(true);
					deviceDetailPresenter.setReboot("1");
				}
			}, getString(R.string.cancel), null, true);
			break;
		case R.id.rel_device_reset:
			// Same flow as reboot, but setReset("1") is sent and the reply arrives as a
			// CameraResetBean event.
			CommonFunction.ShowDialogWithFinishAndAction(getActivity(), getString(R.string.message_helper_68), getString(R.string.sure), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(true);
					deviceDetailPresenter.setReset("1");
				}
			}, getString(R.string.cancel), null, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Only alarmState changes, so the next time the motion alarm row is opened it passes the new
	 * value; a null event is ignored.
	 */
	public void onEventMainThread(DeviceAlarmStateBean alarmStateBean) {
		if (alarmStateBean != null) {
			deviceInfoBean.alarmState = alarmStateBean.alarmstate;
		}
	}

	/**
	 * Set from the device serial in onCreateView, and empty when no serial is known.
	 */
	private String imgstr = "";

	public void showPop() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mypopwidow, null);
		// A full-screen popup. A background drawable together with outside-touch and focus
		// settings lets a back press or an outside touch close it.
		PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);// 设置点击窗口外边窗口消失
		pop.setFocusable(true);
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
		ImageView pop_erweima = (ImageView) view.findViewById(R.id.pop_erweima);
		TextView pop_title = (TextView) view.findViewById(R.id.pop_title);
		pop_erweima.setImageBitmap(Qrcode.createQRcode(imgstr));
		// The title is the label, a colon, then the serial in plain text under its QR code.
		pop_title.setText(getString(R.string.message_device_setting_4) + ":" + imgstr);
		LinearLayout lay_out_popwidow = (LinearLayout) view.findViewById(R.id.lay_out_popwidow);
		// A tap on the outer layout closes the popup, while the inner layout below consumes its
		// own taps.
		lay_out_popwidow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pop自定义布局隐藏

				pop.dismiss();

			}
		});

		RelativeLayout rel_out_popwidow = (RelativeLayout) view.findViewById(R.id.rel_out_popwidow);
		rel_out_popwidow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拦截内容区域的点击，弹窗不关闭
			}
		});

	}

	/********
	 * pop框的变暗与恢复
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the window alpha, for example 0.5f to half-dim and 1f to restore, and adds
		// FLAG_DIM_BEHIND.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.btn_open_device_switch:
			// Programmatic setChecked from the device-info handler or a failed switch's revert
			// arrives here with this flag raised and is ignored; only user toggles reach the presenter.
			if (!isQueryDeviceInfoing) {
				// The dialog stays open until the CameraOpenSwitchBean reply. The channel id comes
				// from the last stored info reply.
				showDialog(true);
				if (isChecked) {
					Utils.printLog("hb", "isChecked=" + isChecked + ",channel=" + deviceInfoBean.getiChannelId());
					deviceDetailPresenter.opendevivce(deviceInfoBean.getiChannelId());// 摄像机开关设备开启接口
				} else {
					Utils.printLog("hb", "isChecked=" + isChecked + ",channel=" + deviceInfoBean.getiChannelId());
					deviceDetailPresenter.closedevice(deviceInfoBean.getiChannelId());// 摄像机开关设备关闭接口
				}
			}
			break;

		default:
			break;
		}

	}

	public void onEventMainThread(CameraOpenSwitchBean cameraOpenSwitchBean) {
		cancelDialog();
		if (!cameraOpenSwitchBean.isSuccess) {
			((AbstractBaseActivity) activity).showErrorDetail(cameraOpenSwitchBean.errorCode, cameraOpenSwitchBean.errorMessage);
			// Put back to the state before the toggle; the raised flag keeps onCheckedChanged from
			// sending that as a new request.
			isQueryDeviceInfoing = true;
			btn_open_device_switch.setChecked(!btn_open_device_switch.isChecked());
			isQueryDeviceInfoing = false;
		} else {
			// On success, 1 hides the rows, 0 restores them, and other values leave the layout as
			// it is. A silent info refresh follows, and its reply sets the switch again under the
			// flag.
			if (cameraOpenSwitchBean.alarmstate == CLOSE_DEVICE) {
				hideAllLayout();
			} else if (cameraOpenSwitchBean.alarmstate == OPEN_DEVICE) {
				initAllLayout();
			}
			getDeviceInfo(false);
		}
	}

	public void onEventMainThread(CameraResetBean cameraResetBean) {
		cancelDialog();
		// On failure only a toast appears and the screen stays open.
		if (!cameraResetBean.isSuccess) {
			ToastUtil.shortToast(getActivity(), getString(R.string.message_helper_69));
		} else {

			ToastUtil.shortToast(getActivity(), getString(R.string.message_helper_35));
			// On success, a silent info request is sent and the hosting activity is finished
			// straight away.
			getDeviceInfo(false);
			getActivity().finish();
		}
	}

	public void onEventMainThread(CameraRebootBean cameraRebootBean) {
		cancelDialog();
		// Handled the same way as reset: on failure a toast appears and the screen stays.
		if (!cameraRebootBean.isSuccess) {
			ToastUtil.shortToast(getActivity(), getString(R.string.message_helper_69));
		} else {

			ToastUtil.shortToast(getActivity(), getString(R.string.message_helper_35));
			// On success, a silent info request is sent and the hosting activity is finished
			// straight away.
			getDeviceInfo(false);
			getActivity().finish();
		}
	}
}
