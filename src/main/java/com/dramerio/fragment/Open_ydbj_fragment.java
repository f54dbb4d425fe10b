/*
 * Shows and edits the alarm settings of the device that is current when newInstance runs: a master
 * alarm switch, motion and sound detection switches that each have a three-level sensitivity list,
 * and a list of alarm time windows. User actions go out through DeviceDetailPresenter and
 * JAlarmSettingPresenter, and the results come back as EventBus events handled by the
 * onEventMainThread overloads. These handlers update the views and write the values to
 * CacheManager under keys that start with the device serial number. When the view is created,
 * cached values are shown first, and the device is then queried if the master switch is on. On
 * destroy, the last known master state is posted as a DeviceAlarmStateBean.
 */
package com.dramerio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.machinecontrol.lg.JMDT;
import com.tallanor.client.model.machinecontrol.lg.JVOX;
import com.tallanor.client.sdk.JAlarmSetting;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.adapter.YdzcMgdAdapter;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.MyAlarmComparator;
import com.dramerio.common.TimeUtil;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.AlarmSettingBean;
import com.dramerio.entity.DeviceAlarmStateBean;
import com.dramerio.entity.DeviceInfoBean;
import com.dramerio.entity.DeviceSwitchStateBean;
import com.dramerio.entity.MDTsensitivityBean;
import com.dramerio.entity.VOXsensitivityBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DeviceDetailPresenter;
import com.dramerio.presenter.JAlarmSettingPresenter;
import com.dramerio.xview.UISwitchButton;
import com.dramerio.xview.spinnerwheel.AlertDialogShareTime;
import com.dramerio.xview.spinnerwheel.AlertDialogTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dramerio.lg.R;

public class Open_ydbj_fragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RelativeLayout rel_addtime_layout;

	public LinearLayout lay_all_ydbj;
	public LinearLayout lay_all_sybj;
	public LinearLayout lay_all_bjsd;
	private ImageView imgBack;
	public LinearLayout time_layout;

	/**
	 * Sensitivity levels as the device reports them. List position 0 maps to HIGH, 1 to MIDDLE and
	 * 2 to LOW, and the code maps them the same way in both directions.
	 */
	public static final int LOW = 10;
	public static final int MIDDLE = 20;
	public static final int HIGH = 30;

	/**
	 * Switch values are carried as strings, and setMdtSwitch and setVoxSwitch ignore any other
	 * string.
	 */
	public static final String OPEN = "1";
	public static final String CLOSE = "0";

	/**
	 * Cache key suffixes. Each is appended to deviceSn, so every device keeps its own cached
	 * values.
	 */
	public static final String vox_switchControl="vox_switchControl";
	public static final String ydbjAlarmList="ydbjAllAlarmList";
	public static final String ydbjZongKaiGuang="ydbjZongKaiGuang";
	public static final String vox_value="vox_value";
	
	public static final String jmt_switchControl="jmt_switchControl";
	public static final String jmt_value="jmt_value";

	UISwitchButton btn_open_ydbj_switch;
	UISwitchButton btn_open_syzc_switch;
	UISwitchButton btn_open_wiperSwitch;
	DeviceInfoBean deviceInfoBean = new DeviceInfoBean();

	private ListView lv_ydzcmgd_list;

	private RelativeLayout rel_ydzcmgd;
	private RelativeLayout rel_bjsd;
	private RelativeLayout rel_open_ydbj_switch;
	private RelativeLayout rel_open_syzc_switch;
	public LinearLayout lay_ydzcmgd_list;
	private TextView tv_ydzcmgd_select;
	private List<String> allMgds = new ArrayList<>();
	private YdzcMgdAdapter ydzcMgdAdapter;
	private RotateAnimation rotateAnimation;
	private RotateAnimation rotateAnimation2;
	private ImageView img_ydzcmgd_arrow;

	/**
	 * Local copies of the motion and sound switch states. The sensitivity list clicks read them,
	 * so that choosing a level sends the current switch value along with it.
	 */
	public boolean ydzc_flag = false;
	public boolean syzc_flag = false;

	// 声音侦测声音灵敏度
	private RelativeLayout rel_syzcmgd;
	public LinearLayout lay_syzcmgd_list;
	private ListView lv_syzcmgd_list;
	private TextView tv_sy_ydzcmgd_select;
	private YdzcMgdAdapter sy_ydzcMgdAdapter;
	private ImageView img_sy_ydzcmgd_arrow;
	private DeviceDetailPresenter deviceDetailPresenter;
	public JMDT jMDT;
	public JVOX jVOX;
	/**
	 * Static, so it is shared by every instance. onClick checks it so that a second time dialog is
	 * not opened while one is showing.
	 */
	static AlertDialogTime timeDialog;// 时间框
	/**
	 * Sorted copy of the latest alarm windows, replaced as a whole by addViewToLayout.
	 */
	ArrayList<JAlarmSetting> listAllAlarm=new ArrayList<>();
	private JAlarmSettingPresenter alarmSettingPresenter;

	/**
	 * A value of 1 means the master alarm is on and 0 means it is off. setAlarmSwitchState changes
	 * nothing for any other value.
	 */
	int alarmstate;
	int alarmchannel;
	String deviceSn;
	/**
	 * Must be used to create the fragment. It sets the alarm state, the channel and the serial
	 * number read from the client model's current device, and every cache key is built from that
	 * serial number.
	 */
	public static Open_ydbj_fragment newInstance(int alarmstate,int alarmchannel) {
		Open_ydbj_fragment fragment = new Open_ydbj_fragment();
		fragment.alarmstate = alarmstate;
		fragment.alarmchannel=alarmchannel;
		fragment.deviceSn=ClientModel.getClientModel().mCurDevice.getDeviceSN();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView looks up every widget in this inflated view, so inflation has to come first.
		view = inflater.inflate(R.layout.activity_open_ydb, container, false);
		initView();

		return view;
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		rel_bjsd = (RelativeLayout) view.findViewById(R.id.rel_bjsd);
		imgBack = (ImageView) view.findViewById(R.id.imgBack);

		lay_all_ydbj = (LinearLayout) view.findViewById(R.id.lay_all_ydbj);
		lay_all_sybj = (LinearLayout) view.findViewById(R.id.lay_all_sybj);
		lay_all_bjsd = (LinearLayout) view.findViewById(R.id.lay_all_bjsd);

		btn_open_ydbj_switch = (UISwitchButton) view.findViewById(R.id.btn_open_ydbj_switch);
		btn_open_syzc_switch = (UISwitchButton) view.findViewById(R.id.btn_open_syzc_switch);
		btn_open_wiperSwitch = (UISwitchButton) view.findViewById(R.id.btn_open_wiperSwitch);

		// All switches start off, and the cached state or a device reply turns them on later.
		btn_open_ydbj_switch.setChecked(false);
		btn_open_syzc_switch.setChecked(false);
		btn_open_wiperSwitch.setChecked(false);
		time_layout = (LinearLayout) view.findViewById(R.id.time_layout);
		rel_addtime_layout = (RelativeLayout) view.findViewById(R.id.rel_addtime_layout);
		img_ydzcmgd_arrow = (ImageView) view.findViewById(R.id.img_ydzcmgd_arrow);
		img_sy_ydzcmgd_arrow = (ImageView) view.findViewById(R.id.img_sy_ydzcmgd_arrow);

		// rotateAnimation plays when a sensitivity list opens and rotateAnimation2 when it closes.
		// Both share one linear interpolator, so the arrow turns at a constant speed.
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(interpolator);

		rotateAnimation2 = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim2);
		rotateAnimation2.setInterpolator(interpolator);

		rel_ydzcmgd = (RelativeLayout) view.findViewById(R.id.rel_ydzcmgd);
		rel_open_ydbj_switch = (RelativeLayout) view.findViewById(R.id.rel_open_ydbj_switch);
		lay_ydzcmgd_list = (LinearLayout) view.findViewById(R.id.lay_ydzcmgd_list);
		lv_ydzcmgd_list = (ListView) view.findViewById(R.id.lv_ydzcmgd_list);
		tv_ydzcmgd_select = (TextView) view.findViewById(R.id.tv_ydzcmgd_select);
		// The three labels are added in the order of positions 0, 1 and 2, which the code maps to
		// HIGH, MIDDLE and LOW. Both adapters use this same list.
		allMgds.add(getString(R.string.message_motion_zhence9));
		allMgds.add(getString(R.string.message_motion_zhence10));
		allMgds.add(getString(R.string.message_motion_zhence11));
		ydzcMgdAdapter = new YdzcMgdAdapter(getActivity(), allMgds);

		lv_ydzcmgd_list.setAdapter(ydzcMgdAdapter);
		lv_ydzcmgd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int positon, long arg3) {
				// The motion switch state is sent along with the new level, so picking a level
				// leaves the switch as it is. For example, tapping position 1 while the switch is
				// on sends "20" and "1", and the reply arrives as an MDTsensitivityBean.
				String switchControl = CLOSE;
				if (ydzc_flag) {
					switchControl = OPEN;
				}
				String value="";
				if (positon == 0) {
					value = String.valueOf(HIGH);
				} else if (positon == 1) {
					value = String.valueOf(MIDDLE);
				} else if (positon == 2) {
					value = String.valueOf(LOW);
				}
				deviceDetailPresenter.setMDTSensitivity(value, switchControl,positon);
			}
		});


		rel_syzcmgd = (RelativeLayout) view.findViewById(R.id.rel_syzcmgd);
		rel_open_syzc_switch = (RelativeLayout) view.findViewById(R.id.rel_open_syzc_switch);
		lay_syzcmgd_list = (LinearLayout) view.findViewById(R.id.lay_syzcmgd_list);
		lv_syzcmgd_list = (ListView) view.findViewById(R.id.lv_syzcmgd_list);
		tv_sy_ydzcmgd_select = (TextView) view.findViewById(R.id.tv_sy_ydzcmgd_select);
		sy_ydzcMgdAdapter = new YdzcMgdAdapter(getActivity(), allMgds);

		lv_syzcmgd_list.setAdapter(sy_ydzcMgdAdapter);
		lv_syzcmgd_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int positon, long arg3) {
				// Same as the motion list, but for sound detection, and the reply arrives as a
				// VOXsensitivityBean.
				String switchControl = CLOSE;
				if (syzc_flag) {
					switchControl = OPEN;
				}
				String value="";
				if (positon == 0) {
					value = String.valueOf(HIGH);
				} else if (positon == 1) {
					value = String.valueOf(MIDDLE);
				} else if (positon == 2) {
					value = String.valueOf(LOW);
				}
				deviceDetailPresenter.setVOXSensitivity(value, switchControl,positon);
			}
		});

		// All three sections stay hidden until the master alarm is known to be on.
		lay_all_ydbj.setVisibility(View.GONE);
		lay_all_sybj.setVisibility(View.GONE);
		lay_all_bjsd.setVisibility(View.GONE);
			
		// The cached master-switch state replaces the value given to newInstance whenever it is
		// not empty. With nothing cached the value given to newInstance stays.
		if (!("".equals(getZongKaiGuangtoSharedPreference()))) {
			alarmstate = Integer
					.parseInt(getZongKaiGuangtoSharedPreference());
		}
		// When the master switch is on, the cached sensitivities, switches and time windows are
		// shown at once, before any reply from the device.
		if (alarmstate == 1) {
			btn_open_wiperSwitch.setChecked(true);
			setAllVisibleOrGone(true);
			initLgSwitchAndValue();
			initAlarmSeting();
		} 

		// Listeners are attached only after the cached state has been applied. Otherwise the
		// setChecked calls above would reach onCheckedChanged and send commands, and
		// deviceDetailPresenter is not created until a few lines later.
		btn_open_ydbj_switch.setOnCheckedChangeListener(this);
		btn_open_syzc_switch.setOnCheckedChangeListener(this);
		btn_open_wiperSwitch.setOnCheckedChangeListener(this);
		rel_addtime_layout.setOnClickListener(this);
		rel_syzcmgd.setOnClickListener(this);
		rel_ydzcmgd.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		// Picks up the switch states, which the cached values may have turned on.
		ydzc_flag = btn_open_ydbj_switch.isChecked();
		syzc_flag = btn_open_syzc_switch.isChecked();
		deviceDetailPresenter = new DeviceDetailPresenter();
		alarmSettingPresenter = new JAlarmSettingPresenter();
		// Registration has to happen before setAlarmSwitchState starts queries, so that their
		// replies are delivered here.
		EventBus.getDefault().register(this);

		setYdzcVisibleOrGone();
		setSyzcVislbleOrGone();
		// A state of 1 starts the sensitivity queries and the alarm list request. A state of 0
		// turns the master switch off and hides the sections.
		setAlarmSwitchState(alarmstate);
		
	}

	/**
	 * Rebuilds alarm windows from cached strings of the form
	 * setId,startTime,endTime,interval,channelId written by saveAlarmSetingtoSharedPreferences.
	 * For example, "7,3600,7200,300,1" gives start 3600, end 7200, interval 300 and channel 1. Set
	 * order is arbitrary, and addViewToLayout sorts the list.
	 */
	private void initAlarmSeting() {
		Set<String> alarmString=getAlarmSetingtoSharedPreferences();
		ArrayList<JAlarmSetting> list=new ArrayList<>();
		for(String alarmSetting:alarmString){
			JAlarmSetting alarm=new JAlarmSetting();
			String[] fields=alarmSetting.split(",");
			alarm.setSetId(fields[0]);
			alarm.setStartTime(fields[1]);
			alarm.setEndTime(fields[2]);
			alarm.setInterval(fields[3]!=null?Integer.parseInt(fields[3]):300);
			alarm.setChannelId(fields[4]!=null?Integer.parseInt(fields[4]):0);
			list.add(alarm);
		}
		addViewToLayout(list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closes the whole host activity.
		case R.id.imgBack:
			getActivity().finish();
			break;
		case R.id.rel_ydzcmgd:
			// Opening the row queries the device only while no motion reply is stored in jMDT.
			if (jMDT == null) {
				deviceDetailPresenter.queryMDTSensitivity();
			}
			// Each tap toggles the list and turns the arrow the matching way.
			if (lv_ydzcmgd_list.getVisibility() == View.VISIBLE) {
				lv_ydzcmgd_list.setVisibility(View.GONE);
				img_ydzcmgd_arrow.startAnimation(rotateAnimation2);
			} else {
				lv_ydzcmgd_list.setVisibility(View.VISIBLE);
				img_ydzcmgd_arrow.startAnimation(rotateAnimation);
			}
			break;
		case R.id.rel_syzcmgd:
			if (jVOX == null) {
				deviceDetailPresenter.queryVOXSensitivity();
			}
			if (lv_syzcmgd_list.getVisibility() == View.VISIBLE) {
				lv_syzcmgd_list.setVisibility(View.GONE);
				img_sy_ydzcmgd_arrow.startAnimation(rotateAnimation2);
			} else {
				lv_syzcmgd_list.setVisibility(View.VISIBLE);
				img_sy_ydzcmgd_arrow.startAnimation(rotateAnimation);
			}
			break;
		case R.id.rel_addtime_layout:
			// Ignores the tap while a time dialog is already showing.
			if (timeDialog != null && timeDialog.isShowing()) {
				break;
			}
			AlertDialogShareTime shareTime1 = new AlertDialogShareTime();
			AlertDialogShareTime shareTime2 = new AlertDialogShareTime();
			timeDialog = new AlertDialogTime(getActivity(),
					shareTime1, shareTime2);
			timeDialog.setCompleteListener(new AlertDialogTime.ShareCompleteListener() {
				@Override
				public void timeComplete(String time1, String time2) {
					
				}

				@Override
				public void timeComplete(String time1Hour,
						String time1Min, String time2Hour,
						String time2Min) {
					// TimeUtil.timeIsOk decides whether the chosen window is accepted. If it is
					// not, only a toast is shown and the dialog stays open.
					if (TimeUtil.timeIsOk(time1Hour,time2Hour, time1Min, time2Min)) {
						
						if (timeDialog.isShowing()) {
							timeDialog.dismiss();
						}
						int timeH1 = Integer.parseInt(time1Hour);
						int timeH2 = Integer.parseInt(time2Hour);
						int timeM1 = Integer.parseInt(time1Min);
						int timeM2 = Integer.parseInt(time2Min);
						
						// Times are converted to seconds since midnight, so 08:30 becomes
						// 8*3600+30*60 = 30600. They are sent as strings, and the add result
						// arrives as an AlarmSettingBean, which triggers a reload of the list.
						int startT= (timeH1*3600+timeM1*60);
						int endT= timeH2*3600+timeM2*60;
						JAlarmSetting setting=new JAlarmSetting();
						if(deviceInfoBean!=null){
							setting.setChannelId(alarmchannel);
						}else{
							setting.setChannelId(1);// 默认通道号为1
						}
						setting.setStartTime(startT+"");
						setting.setEndTime(endT+"");
						alarmSettingPresenter.addJAlarmSetting(setting);
					} else {
						ToastUtil
								.shortToast(
										getActivity(),
										getString(R.string.message_motion_zhence6));
					}
				}
			});
			timeDialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * The add row is hidden once five or more windows exist, and shown when the list is null or
	 * empty.
	 */
	public void ifShowAddtimeLayout(){
		if(listAllAlarm!=null&&!listAllAlarm.isEmpty()){
			if(listAllAlarm.size()>=5){
				rel_addtime_layout.setVisibility(View.GONE);
			}else{
				rel_addtime_layout.setVisibility(View.VISIBLE);
			}
		}else{
			rel_addtime_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the list the presenter holds after a list-success event, redraws the rows and caches
	 * the list so that the next opening can show it before the device answers.
	 */
	public void getAllArlarm() {
		List<JAlarmSetting> list=alarmSettingPresenter.getAllAlarmSetting();
		addViewToLayout(list);
		saveAlarmSetingtoSharedPreferences(list);
		Utils.printLog("hb=ParseJsonHead","ParseJsonHead getAllArlarm="+list.size());
	}
	/**
	 * Replaces listAllAlarm, sorts it with MyAlarmComparator and rebuilds every row from scratch,
	 * so repeated calls do not duplicate rows. A null list only shows the add row and keeps the
	 * old rows.
	 */
	private void addViewToLayout(List<JAlarmSetting> list) {
		if(null!=list){
			if(list.size()>=5){
				rel_addtime_layout.setVisibility(View.GONE);
			}else{
				rel_addtime_layout.setVisibility(View.VISIBLE);
			}
			listAllAlarm.clear();
			listAllAlarm.addAll(list);
			Collections.sort(listAllAlarm, new MyAlarmComparator());
			time_layout.removeAllViews();
			for(int i=0;i<listAllAlarm.size();i++){
				final JAlarmSetting alarm=listAllAlarm.get(i);
				addItem(alarm);
			}
		}else{
			rel_addtime_layout.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * Each row shows the start and end formatted by TimeUtil.getFormTime and carries the window's
	 * setId as its tag. Delete asks the presenter to remove this window, and the result comes back
	 * as an AlarmSettingBean that reloads the list.
	 */
	public void addItem(final JAlarmSetting alarm) {
		LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater()
				.inflate(R.layout.item_motion_detect, null);
		TextView tvStart = (TextView) layout.findViewById(R.id.start_time);
		TextView tvEnd = (TextView) layout.findViewById(R.id.end_time);
		tvStart.setText(TimeUtil.getFormTime(alarm.getStartTime()));
		tvEnd.setText(TimeUtil.getFormTime(alarm.getEndTime()));
		layout.setTag(alarm.getSetId());
		Button del = (Button) layout.findViewById(R.id.del);
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alarmSettingPresenter.remove(alarm);
			}
		});
		time_layout.addView(layout);
	}


	/**
	 * Keeps syzc_flag, the switch and the visibility of the sensitivity row in step. While a query
	 * reply is being applied, isQueryVOXing is true, so the switch change this causes is not sent
	 * back to the device.
	 */
	public void setVoxSwitch(String switchControl) {
		if (OPEN.equals(switchControl)) {
			syzc_flag = true;
			btn_open_syzc_switch.setChecked(true);
			setSyzcVislbleOrGone();
		} else if (CLOSE.equals(switchControl)) {
			syzc_flag = false;
			btn_open_syzc_switch.setChecked(false);
			setSyzcVislbleOrGone();
		}
	}

	/**
	 * Motion counterpart of setVoxSwitch. It is guarded the same way by isQueryMDTing.
	 */
	public void setMdtSwitch(String switchControl) {
		if (OPEN.equals(switchControl)) {
			ydzc_flag = true;
			btn_open_ydbj_switch.setChecked(true);
			setYdzcVisibleOrGone();
		} else if (CLOSE.equals(switchControl)) {
			ydzc_flag = false;
			btn_open_ydbj_switch.setChecked(false);
			setYdzcVisibleOrGone();
		}
	}
  

	/**
	 * Sends enable or disable for this fragment's channel. The reply arrives as a
	 * DeviceSwitchStateBean.
	 */
	public void setZcbjSwitch(boolean isCheck) {
		if(isCheck){
			deviceDetailPresenter.enableAlarm(alarmchannel);
		}else{
			deviceDetailPresenter.disableAlarm(alarmchannel);
		}

	}

	/**
	 * The row and its list are always shown or hidden together.
	 */
	private void setYdzcVisibleOrGone() {
		if (ydzc_flag) {
			rel_ydzcmgd.setVisibility(View.VISIBLE);
			lay_ydzcmgd_list.setVisibility(View.VISIBLE);
		} else {
			rel_ydzcmgd.setVisibility(View.GONE);
			lay_ydzcmgd_list.setVisibility(View.GONE);
		}
	}

	private void setSyzcVislbleOrGone() {
		if (syzc_flag) {
			rel_syzcmgd.setVisibility(View.VISIBLE);
			lay_syzcmgd_list.setVisibility(View.VISIBLE);
		} else {
			rel_syzcmgd.setVisibility(View.GONE);
			lay_syzcmgd_list.setVisibility(View.GONE);
		}
	}

	/**
	 * The motion and sound sections appear only when the device supports "detect_sensitivity". The
	 * time window section appears whenever the master alarm is on.
	 */
	private void setAllVisibleOrGone(boolean flag) {
		if (flag) {
			if (UIHelper.getIsSupport(getActivity().getApplicationContext(), "detect_sensitivity")) {
				lay_all_ydbj.setVisibility(View.VISIBLE);
				lay_all_sybj.setVisibility(View.VISIBLE);
				
			} else {
				lay_all_ydbj.setVisibility(View.GONE);
				lay_all_sybj.setVisibility(View.GONE);
			} 
			lay_all_bjsd.setVisibility(View.VISIBLE);
		} else {
			lay_all_ydbj.setVisibility(View.GONE);
			lay_all_sybj.setVisibility(View.GONE);
			lay_all_bjsd.setVisibility(View.GONE);
		}
	}

	/**
	 * On failure the error is shown and alarmstate is kept, so setAlarmSwitchState puts the switch
	 * back. For example, if switching on from 0 fails, the switch returns to off, and
	 * onCheckedChanged does not resend because false equals alarmstate==1. On success, the new
	 * state is cached and applied.
	 */
	public void onEventMainThread(final DeviceSwitchStateBean deviceSwitchStateBean) {
		if (!deviceSwitchStateBean.isSuccess) {
			((AbstractBaseActivity) activity).showErrorDetail(
					deviceSwitchStateBean.errorCode,
					deviceSwitchStateBean.errorMessage);
		}else{
			alarmstate = deviceSwitchStateBean.alarmstate;
			saveZongKaiGuangtoSharedPreference(alarmstate);
		}
		setAlarmSwitchState(alarmstate);
		
	}

	/**
	 * A query reply maps the stored level to a position (30 to 0, 20 to 1, 10 to 2), applies the
	 * switch and caches both. isQueryMDTing is true meanwhile, so the switch change is not echoed
	 * to the device. Levels other than 10, 20 or 30 leave the selection unchanged.
	 */
	public void onEventMainThread(final MDTsensitivityBean mDTsensitivityBean) {
		if (!mDTsensitivityBean.isSuccess) {
			ToastUtil.shortToast(getActivity(), getString(R.string.do_fail));
		} else {
			if (null == mDTsensitivityBean) {
				return;
			}
			if (mDTsensitivityBean.isQuerySuccess) {
				isQueryMDTing = true;
				jMDT = mDTsensitivityBean.jMDT;
				if (null != jMDT) {
					if (jMDT.getValue() != null) {
						int value = Integer.parseInt(jMDT.getValue());
						if (value == HIGH) {
							ydzcMgdAdapter.setSelectByPosion(0);
							tv_ydzcmgd_select.setText(allMgds.get(0));
						} else if (value == MIDDLE) {
							ydzcMgdAdapter.setSelectByPosion(1);
							tv_ydzcmgd_select.setText(allMgds.get(1));
						} else if (value == LOW) {
							ydzcMgdAdapter.setSelectByPosion(2);
							tv_ydzcmgd_select.setText(allMgds.get(2));
						}
					}
					if (jMDT.getSwitchControl() != null) {
						setMdtSwitch(jMDT.getSwitchControl());
					}
					saveJMTtoSharedPreferences(jMDT.getValue(),jMDT.getSwitchControl());
				}
				isQueryMDTing = false;
			} else if (mDTsensitivityBean.isSetSuccess) {
				if (mDTsensitivityBean.isSetSwitchSuccess) {
					setMdtSwitch(mDTsensitivityBean.switchControl);
					saveJMTtoSharedPreferences(mDTsensitivityBean.switchControl);
				} else {
					ydzcMgdAdapter.setSelectByPosion(mDTsensitivityBean.currentPostion);
					tv_ydzcmgd_select.setText(allMgds.get(mDTsensitivityBean.currentPostion));
					saveJMTtoSharedPreferences(mDTsensitivityBean.value, mDTsensitivityBean.switchControl);
				}
			}
		}
	}

	/**
	 * Sound detection counterpart of the motion handler, with the same level mapping and the same
	 * guard through isQueryVOXing.
	 */
	public void onEventMainThread(final VOXsensitivityBean vOXsensitivityBean) {
		if (null == vOXsensitivityBean) {
			return;
		}

		if (!vOXsensitivityBean.isSuccess) {
			ToastUtil.shortToast(getActivity(), getString(R.string.do_fail));
		} else {
			if (vOXsensitivityBean.isQuerySuccess) {
				isQueryVOXing = true;
				jVOX = vOXsensitivityBean.jVOX;
				if (null != jVOX) {
					if (jVOX.getValue() != null) {
						int value = Integer.parseInt(jVOX.getValue());
						if (value == HIGH) {
							sy_ydzcMgdAdapter.setSelectByPosion(0);
							tv_sy_ydzcmgd_select.setText(allMgds.get(0));
						} else if (value == MIDDLE) {
							sy_ydzcMgdAdapter.setSelectByPosion(1);
							tv_sy_ydzcmgd_select.setText(allMgds.get(1));
						} else if (value == LOW) {
							sy_ydzcMgdAdapter.setSelectByPosion(2);
							tv_sy_ydzcmgd_select.setText(allMgds.get(2));
						}
					}
					if (jVOX.getSwitchControl() != null) {
						setVoxSwitch(jVOX.getSwitchControl());
					}
					saveVOXtoSharedPreferences(jVOX.getValue(),jVOX.getSwitchControl());
				}
				isQueryVOXing = false;
			} else if (vOXsensitivityBean.isSetSuccess) {
				if (vOXsensitivityBean.isSetSwitchSuccess) {
					setVoxSwitch(vOXsensitivityBean.switchControl);
					saveVOXtoSharedPreferences(vOXsensitivityBean.switchControl);
				} else {
					sy_ydzcMgdAdapter.setSelectByPosion(vOXsensitivityBean.currentPostion);
					tv_sy_ydzcmgd_select.setText(allMgds.get(vOXsensitivityBean.currentPostion));
					saveVOXtoSharedPreferences(vOXsensitivityBean.value, vOXsensitivityBean.switchControl);
				}
			}
		}
	}
	
	/**
	 * A list success redraws and caches the windows. A successful add or delete reloads the list
	 * from the device, so the rows always follow the device. Any other result shows the error.
	 */
	public void onEventMainThread(final AlarmSettingBean  alarmSettingBean) {
		if(alarmSettingBean.isListSuccess){
			Utils.printLog("hb=ParseJsonHead","ParseJsonHead getAllArlarm  onEventMainThread");
			getAllArlarm();
		}else if(alarmSettingBean.isDelSsuccess){
			((AbstractBaseActivity) activity).showMessage(getString(R.string.delete_success));
			alarmSettingPresenter.getAlarmList();
		}else if(alarmSettingBean.isAddssuccess){
			((AbstractBaseActivity) activity).showMessage(getString(R.string.add_success));
			alarmSettingPresenter.getAlarmList();
		}else{
			((AbstractBaseActivity) activity).showErrorDetail(alarmSettingBean.errorCode,alarmSettingBean.errorMessage);
		}
	}


	/**
	 * Queries only the sensitivities that have not been received yet, and the replies fill jMDT
	 * and jVOX.
	 */
	public void queryLg() {
		if (jMDT == null) {
			deviceDetailPresenter.queryMDTSensitivity();
		}
		if (jVOX == null) {
			deviceDetailPresenter.queryVOXSensitivity();
		}
	}
	
	/**
	 * When the master alarm is on and sensitivities are supported, the sensitivity queries go out
	 * first and the alarm list request follows 2000 ms later. Without that support, the list is
	 * requested at once.
	 */
	public void setAlarmSwitchState(int alarmSwitchState) {
		if (alarmSwitchState == 1) {
			btn_open_wiperSwitch.setChecked(true);
			setAllVisibleOrGone(true);
			if (UIHelper.getIsSupport(getActivity().getApplicationContext(), "detect_sensitivity")) {
				queryLg();
				// 延迟两秒再获取报警时间列表
				final Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						alarmSettingPresenter.getAlarmList();
					}
				}, 2000);
			}else{
				alarmSettingPresenter.getAlarmList();
			}
		} else if (alarmSwitchState == 0) {
			btn_open_wiperSwitch.setChecked(false);
			setAllVisibleOrGone(false);
		}
	}

	@Override
	public void onDestroy() {
		// Posts the last known master state so other subscribers can update, and does so before
		// this fragment unregisters.
		DeviceAlarmStateBean dsb = new DeviceAlarmStateBean();
		dsb.alarmstate = alarmstate;
		EventBus.getDefault().post(dsb);
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}
	
	/**
	 * True only while a query reply is being applied, so that onCheckedChanged does not send the
	 * switch state straight back to the device.
	 */
	private boolean isQueryMDTing = false;// 移动侦测是否正在查询 true 表示正在查询
	private boolean isQueryVOXing = false;// 声音侦测是否正在查询

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
		switch (cb.getId()) {
		case R.id.btn_open_wiperSwitch:
			// Only a change away from the alarm's known state is sent; setAlarmSwitchState putting
			// the switch back after a failure is not.
			if (isChecked != (alarmstate == 1))
				setZcbjSwitch(isChecked);
			break;
		// Takes the new state and sends it with the level currently selected in the adapter. The
		// reply comes back as an MDTsensitivityBean.
		case R.id.btn_open_ydbj_switch:
			if (!isQueryMDTing) {
				ydzc_flag = isChecked;
				if (ydzc_flag) {
					deviceDetailPresenter.setMDTSensitivity(
							ydzcMgdAdapter.getSelectPositionValue(), OPEN);
				} else {
					deviceDetailPresenter.setMDTSensitivity(
							ydzcMgdAdapter.getSelectPositionValue(), CLOSE);
				}
			}
			break;
		// Sound counterpart, and the reply comes back as a VOXsensitivityBean.
		case R.id.btn_open_syzc_switch:
			if (!isQueryVOXing) {
				syzc_flag = isChecked;
				if (syzc_flag) {
					deviceDetailPresenter.setVOXSensitivity(
							sy_ydzcMgdAdapter.getSelectPositionValue(), OPEN);
				} else {
					deviceDetailPresenter.setVOXSensitivity(
							sy_ydzcMgdAdapter.getSelectPositionValue(), CLOSE);
				}
			}
			break;
		default:
			break;
		}
	}


	/**
	 * Stores each window as one comma-joined string in a set under deviceSn+ydbjAlarmList. The set
	 * does not keep order, which is why the windows are sorted again when they are read back.
	 */
	private void saveAlarmSetingtoSharedPreferences(List<JAlarmSetting> list){
		Set<String> setstring=new HashSet<>();
		for(JAlarmSetting alarm:list){
			setstring.add(alarm.getSetId()+","+alarm.getStartTime()+","+alarm.getEndTime()
					+","+alarm.getInterval()+","+alarm.getChannelId());
		}
		CacheManager cacheManager=new CacheManager(getActivity());
		cacheManager.setSetStringValues(deviceSn+ydbjAlarmList, setstring);
	}
	/**
	 * Returns an empty set when nothing is cached. In that case no rows are drawn and the add row
	 * stays visible.
	 */
	private Set<String> getAlarmSetingtoSharedPreferences(){
		CacheManager cacheManager=new CacheManager(getActivity());
		Set<String> setstring=cacheManager.getSetStringValues(deviceSn + ydbjAlarmList, new HashSet<String>());
		return setstring;
	}

	/**
	 * The one-argument overloads store only the switch and keep the cached level unchanged.
	 */
	private void saveJMTtoSharedPreferences(String switchControl){
		CacheManager cacheManager=new CacheManager(getActivity());
		cacheManager.setStringValue(deviceSn+jmt_switchControl, switchControl);
	}
	private void saveJMTtoSharedPreferences(String value, String switchControl){
		CacheManager cacheManager=new CacheManager(getActivity());
		cacheManager.setStringValue(deviceSn+jmt_value, value);
		cacheManager.setStringValue(deviceSn+jmt_switchControl, switchControl);
	}
	private void saveVOXtoSharedPreferences(String switchControl){
		CacheManager cacheManager=new CacheManager(getActivity());
		cacheManager.setStringValue(deviceSn+vox_switchControl, switchControl);
	}
	private void saveVOXtoSharedPreferences(String value, String switchControl){
		CacheManager cacheManager=new CacheManager(getActivity());
		cacheManager.setStringValue(deviceSn+vox_value, value);
		cacheManager.setStringValue(deviceSn+vox_switchControl, switchControl);
	}
	
	/**
	 * Stored as a string. The getter returns "" when nothing is stored, and initView treats that
	 * as no cached value.
	 */
	private void saveZongKaiGuangtoSharedPreference(int alarmstate){
		CacheManager cacheManager=new CacheManager(getActivity());
		cacheManager.setStringValue(deviceSn+ydbjZongKaiGuang, String.valueOf(alarmstate));
	}
	private String getZongKaiGuangtoSharedPreference(){
		
		CacheManager cacheManager=new CacheManager(getActivity());
		return cacheManager.getStringValue(deviceSn + ydbjZongKaiGuang, "");
	}
	
	
	/**
	 * Missing values default to LOW and CLOSE, and the levels are mapped to positions the same way
	 * as in the query replies. This runs before the listeners are attached, so restoring the
	 * switches sends nothing to the device.
	 */
	private void initLgSwitchAndValue(){
		CacheManager cacheManager=new CacheManager(getActivity());
		String mdtValue=cacheManager.getStringValue(deviceSn + jmt_value, String.valueOf(LOW));
		String mdtSwitch=cacheManager.getStringValue(deviceSn + jmt_switchControl, CLOSE);
		String voxValue=cacheManager.getStringValue(deviceSn + vox_value, String.valueOf(LOW));
		String voxSwitch=cacheManager.getStringValue(deviceSn + vox_switchControl, CLOSE);
		int value=0;
		if (mdtValue != null) {
			value = Integer.parseInt(mdtValue);
			if (value == HIGH) {
				ydzcMgdAdapter.setSelectByPosion(0);
				tv_ydzcmgd_select.setText(allMgds.get(0));
			} else if (value == MIDDLE) {
				ydzcMgdAdapter.setSelectByPosion(1);
				tv_ydzcmgd_select.setText(allMgds.get(1));
			} else if (value == LOW) {
				ydzcMgdAdapter.setSelectByPosion(2);
				tv_ydzcmgd_select.setText(allMgds.get(2));
			}
		}
		if (mdtSwitch != null) {
			setMdtSwitch(mdtSwitch);
		}
		
		if (voxValue != null) {
			value = Integer.parseInt(voxValue);
			if (value == HIGH) {
				sy_ydzcMgdAdapter.setSelectByPosion(0);
				tv_sy_ydzcmgd_select.setText(allMgds.get(0));
			} else if (value == MIDDLE) {
				sy_ydzcMgdAdapter.setSelectByPosion(1);
				tv_sy_ydzcmgd_select.setText(allMgds.get(1));
			} else if (value == LOW) {
				sy_ydzcMgdAdapter.setSelectByPosion(2);
				tv_sy_ydzcmgd_select.setText(allMgds.get(2));
			}
		}
		if (voxSwitch != null) {
			setVoxSwitch(voxSwitch);
		}
	}
	
}
