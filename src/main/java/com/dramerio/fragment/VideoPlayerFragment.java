/*
 * Runs the live-video screen for one camera or recorder channel. newInstance stores the channel,
 * online flag and name, and onCreateView then registers with EventBus and runs initView, initAnim
 * and initData, which starts playback through VideoPresenter. Results come back as EventBus events
 * and are turned into Handler messages, so view changes happen on the handler's thread. The same
 * fields are read by these callbacks, by timers and by worker threads: the recording flag and
 * thread, the preset-query flag, and the start time and timeout flag that limit the wait for a key
 * frame. Other features hang off this flow: a date and time picker for recorded playback,
 * push-to-talk audio, 30-second local clips, preset positions, and swipes or pinches that move or
 * zoom the camera. onDestroy unregisters, reports whether playback ever started, and stops talk
 * and polling work.
 */
package com.dramerio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JShareThird;
import com.dramerio.activity.AbstractBaseActivity;
import com.dramerio.adapter.MyVideoplayerGuideAdapter;
import com.dramerio.adapter.ShowPositionAdapter;
import com.dramerio.cache.CacheManager;
import com.dramerio.cache.SerializableFactory;
import com.dramerio.common.IOnKeyDown;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.DeviceAndShareDeviceRefreshStateBean;
import com.dramerio.entity.FacilityBean;
import com.dramerio.entity.LocationBean;
import com.dramerio.entity.NvrBean;
import com.dramerio.entity.PauseInfoBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.entity.PrivacyPatternBean;
import com.dramerio.entity.SwitchPixelBean;
import com.dramerio.entity.TFCardBackPlayBean;
import com.dramerio.entity.VideoBean;
import com.dramerio.entity.ZoomBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.gesturemultitouch.MoveGestureDetector;
import com.dramerio.gesturemultitouch.RotateGestureDetector;
import com.dramerio.gesturemultitouch.ShoveGestureDetector;
import com.dramerio.media.RecordRenderer;
import com.dramerio.presenter.VideoPresenter;
import com.dramerio.xview.ShareUtil;
import com.dramerio.xview.calendar.CalendarView;
import com.dramerio.xview.layout.DefineLinearLayout;
import com.dramerio.xview.layout.DefineRelativeLayout;
import com.dramerio.xview.timebar.TimeBarFragment;
import com.dramerio.xview.xdialog.ResolutionPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import dramerio.lg.R;

/**
 * Each implemented listener is one UI or callback entry: clicks and checkbox changes, rate
 * selection, time-bar drags, the back key, touches on the video surface and talk button, recorded
 * audio, gestures, and preset-slot actions from the grid adapter.
 */
public class VideoPlayerFragment extends BaseFragment implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		ResolutionPopupWindow.OnDefinitionClickListener, TimeBarFragment.TimeBarListener,
		IOnKeyDown, View.OnTouchListener, RecordRenderer.OnAudioRecordListener,
		GestureDetector.OnGestureListener, ShowPositionAdapter.SetLocationPhotoListener {

	/**
	 * Message codes for the handler below. Timers, worker threads and EventBus callbacks post
	 * these instead of touching views, so each view change runs on the looper of the thread that
	 * built the fragment.
	 */
	private final int SHOW_SPEED = 0;
	private final int VIDEO_LOADING_SUCCESS = 1;
	private final int VIDEO_LOADING_FAIL = 2;
	private final int SET_PLAY_STATE = 3;
	private final int CAPTURE_SUCCESS = 4;
	private final int CAPTURE_FAIL = 5;
	private final int RECORED_SEND = 6;
	private final int SHOW_SHARE_POPWINDOW = 7;
	private final int NVR_DEVICE_PLAY_BACK = 8;
	private final int QUERY_NVR_BACK_TIME = 9;
	private final int START_RECORD = 10;
	private final int STOP_RECORD = 11;
    private final int QUERY_PRESETTING_BIT_TIMEOUT = 12;
    private final int SHOW_SHARE_FAIL = 13;


	/**
	 * Set only by newInstance. is_online decides whether the surface gets touch listeners, whether
	 * initData starts playback, and whether most onClick cases run at all.
	 */
	private int channelIndex;
	private String deviceName;
	private boolean is_online;
    /**
     * Set from outside through setIsShare and only passed on to DeviceSetFragment; other branches
     * ask videoPresenter.isShareDevice() instead.
     */
    private boolean isshare;

	private Button btnCaptureScreen;
	private Button btnRefresh;
	private Button btnStartRecord;
	private Button btnTalk;
	private CheckBox cbPlayState;
	private GridView gvShowPosition;
	private HorizontalScrollView hsvAddPosition;
	private ImageView imgBack;
	private ImageView imgDeviceSet;
	private ImageView imgLoading;
	private ImageView imgPlayTimeBg;
	private ImageView imgPlayVoice;
	private LinearLayout layAddPosition;
	private LinearLayout layAddPositionProgress;
	private LinearLayout layBackPlayTime;
	private LinearLayout layBottom;
	private LinearLayout layDownloadSpeed;
	private LinearLayout layLoadError;
	private LinearLayout layProgress;
	private LinearLayout layRecordTime;
	private Animation loadingAnim;
	private Animation showAnim;
	private ProgressBar progressBar;
	private ProgressBar progressbar;
	private DefineRelativeLayout relBottomTool;
	private RelativeLayout relDeviceOffLine;
	private RelativeLayout relHeaderLayout;
	private RelativeLayout relPlayControlTab;
	private RelativeLayout relPlayDeviceControl;
	private RelativeLayout relPlayError;
	private RelativeLayout relPlayInitFail;
	private RelativeLayout relPlayLoading;
	private RelativeLayout relPlayTimeSelect;
	private SurfaceView surfacePlayVideo;
	private Timer timer;
	private TextView tvCalendar;
	private TextView tvDownSpeed;
	private TextView tvErrorTip;
	private TextView tvPlayBackTime;
	private TextView tvRecordTime;
	private TextView tvRecordTip;
	private TextView tvSelectPIX;
	private VideoPresenter videoPresenter;
	/**
	 * Its parity is the sound state: odd means sound is on, even means off. setVoiceBg puts it
	 * back to 0 whenever the stream is restarted.
	 */
	private int voiceControlClickCount = 0;
	/**
	 * Count of 500 ms talk-timer ticks before a held talk button stops on its own. Ticks come at
	 * 100, 600, 1100 ms and so on, and tick k sees waitTime 60 - k, so the stop happens at tick
	 * 60, about 30.1 s after the press.
	 */
	private final int SpeakerTime = 60;
	private final int MOVE_CAMERA_STEP = 5;
	private int waitTime = SpeakerTime;
	private int playBackTime = 0;
	/**
	 * Becomes true the first time a key frame starts the playback-history query. Nothing resets
	 * it, so the query is sent at most once for each fragment instance.
	 */
	private boolean isReceKeyFrame = false;
	/**
	 * Shared formatter for the day string passed to timeBar.setDate, as in the calendar item
	 * handler.
	 */
	private final SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Chosen in overChangeTime: false for an IPC with TF-card playback, true for an IPC without
	 * it. Shared IPC devices keep whatever value it already had.
	 */
	private boolean isCloudBackPlay = false;
	private boolean isMultiPointTouch = false;


	Handler handler = new Handler() {
		// Every view change triggered from outside the main flow ends up here. Each case expects
		// the msg.obj type that the matching send helper further down puts in.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// An empty or null speed shows the word "loading", so the label is never blank while
			// the stream starts.
			case SHOW_SPEED:
				String speed = (String) msg.obj;
				if (TextUtils.isEmpty(speed)) {
					speed = "loading";
				}

				tvDownSpeed.setText("" + speed);
				break;
			// A key frame arrived: stop the spinner animations and hide the whole relPlayError
			// overlay that videoLoadingAnim showed.
			case VIDEO_LOADING_SUCCESS:
				cleanLoadingAnim();
				hideLoadingLayout();
				hideAllLayout();
				break;
			// relPlayInitFail is clickable and calls refreshVideo. Only the settings button is
			// re-enabled; share stays disabled until a key frame arrives.
			case VIDEO_LOADING_FAIL:
				hideLoadingLayout();
				videpLoadingFail();
				imgDeviceSet.setEnabled(true);
				break;
			case SET_PLAY_STATE:
				setPlayStateIsEnable(true);
				break;
			// msg.obj holds the path of the saved screenshot. The path is scanned before the toast
			// so the picture shows up in the gallery.
			case CAPTURE_SUCCESS:
				String fileName = (String) msg.obj;
				refreshPhotoAlbum(fileName);
				Toast.makeText(activity,
						activity.getResources().getString(R.string.capture_success),
						Toast.LENGTH_SHORT).show();
				break;
			// Posted by the talk timer every 500 ms while the talk button is held.
			case RECORED_SEND:
				showRecordProgress();
				break;
			case SHOW_SHARE_POPWINDOW:
				cancelDialog();
				JShareThird jShareThird = (JShareThird) msg.obj;
				ShareUtil su = new ShareUtil(getActivity());
				su.showSharePop(getString(R.string.message_helper_70), getString(R.string.message_helper_71), jShareThird.getUrl());
				break;

            case SHOW_SHARE_FAIL:
                cancelDialog();
                ((AbstractBaseActivity)getActivity()).showErrorDetail();

			// Beans with isSuccess false are dropped here, so the time bar keeps showing its
			// progress view until a later bean arrives.
			case NVR_DEVICE_PLAY_BACK:
				NvrBean nvrBean = (NvrBean) msg.obj;
				if (nvrBean != null) {
                    Utils.printLog("hb","回放状态："+nvrBean.isSuccess);
					if (nvrBean.isSuccess) {
						playNVRVideo(nvrBean);
					}
				}
				break;
			// Opens the playback panel and asks for today's history, from 00:00:01 until now. The
			// calls are nested, and both Date objects are new, so the start helper's in-place
			// change to 00:00:01 does not affect the end time.
			case QUERY_NVR_BACK_TIME:
				relPlayTimeSelect.setVisibility(View.VISIBLE);
				relPlayTimeSelect.startAnimation(showAnimPlayBack);
				handleNVRDevice(getNVRDevicePlayBackStartTime(new Date()),
						getNVRDevicePlayBackEndTime(new Date()));
				break;

			// arg1 is the number of seconds recorded so far, sent by the recording thread.
			case START_RECORD:
				int recordVideoCount = msg.arg1;
				showRecordInfo(recordVideoCount);
				break;
			case STOP_RECORD:
				recordVideoSuccess();
				break;
            //查询预置位超时
            case QUERY_PRESETTING_BIT_TIMEOUT:

                layAddPositionProgress.setVisibility(View.GONE);
                IsRunQueryPresettingBitIs = false;
                break;
			}
		}
	};

	/**
	 * For example, a count of 5 is shown as "5S".
	 */
	private void showRecordInfo(int recordVideoCount) {
		tvRecordTime.setText(recordVideoCount + "S");
	}

	/**
	 * Runs for every STOP_RECORD, both when the user stops and when the recording thread reaches
	 * 31. recordBtnClickCount is set back to 0, so the next press of the record button always
	 * starts a new clip.
	 */
	private void recordVideoSuccess() {
		isStartRecord = false;
		recordBtnClickCount = 0;
		Toast.makeText(activity, R.string.record_video_finish,
				Toast.LENGTH_SHORT).show();
		videoPresenter.stopRecord();
		// 刷新相册
		refreshPhotoAlbum(recordVideoFilePath);
		// 设置开始按钮背景
		changeRecordBtnBg(false);

	}

	/**
	 * Only successful beans get here. When both arrays are present the time bar is shown with the
	 * history ranges; in any other case the progress view gives way to the load-error view.
	 */
	private void playNVRVideo(NvrBean nvrBean) {
		Utils.printLog("hb", "设置NVR回放生效");
		if (nvrBean.startTimeArr != null && nvrBean.endTimeArr != null) {
			// 请求成功隐藏错误提示,显示时间选择器
			layLoadError.setVisibility(View.GONE);
			layBackPlayTime.setVisibility(View.VISIBLE);
			imgPlayTimeBg.setVisibility(View.VISIBLE);
			layProgress.setVisibility(View.GONE);
			setPlayBackTimeArea(nvrBean);
		} else if (nvrBean.startTimeArr == null || nvrBean.endTimeArr == null) {
			// 请求成功隐藏时间控制器，显示加载失败
			layProgress.setVisibility(View.GONE);
			layLoadError.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each tick only posts RECORED_SEND, so showRecordProgress and its view changes run on the
	 * handler thread and not on the Timer's own thread.
	 */
	private void initTimer() {
		// A timer left from an earlier press (a second down without an up) is cancelled first.
		stopTimer();
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(RECORED_SEND);

			}
		};
		// First tick after 100 ms, then one every 500 ms, until stopTimer cancels it on button
		// release or cancel, on a record error or when the fragment is destroyed.
		timer.schedule(task, 100, 500);
	}

	/**
	 * Timer.cancel may be called more than once with no effect, so the field is left pointing at
	 * the cancelled timer.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 刷新系统相册
	 */
	private void refreshPhotoAlbum(String fileName) {
		// Null or empty names are skipped. ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner
		// to index the single file, which makes new screenshots and clips visible to gallery apps.
		Utils.printLog("hb", "系统相册刷新文件名：" + fileName);
		if (!TextUtils.isEmpty(fileName)) {
			// 刷新系统相册
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(new File(fileName));
			intent.setData(uri);
			activity.sendBroadcast(intent);
		}
	}

	/**
	 * The three values are written straight into fields, with no arguments Bundle. They must be
	 * set before onCreateView, because initView and initData read is_online.
	 */
	public static VideoPlayerFragment newInstance(int channelIndex, boolean is_online, String deviceName) {

		VideoPlayerFragment fragment = new VideoPlayerFragment();
		fragment.channelIndex = channelIndex;
		fragment.is_online = is_online;
		fragment.deviceName = deviceName;

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * The order matters. The EventBus must be registered before initData, because initDeviceOpen
	 * posts a PrivacyPatternBean that this fragment handles itself. initView and initAnim must run
	 * first because play() calls videoLoadingAnim, which uses their views and animations.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_video_player, container,
				false);
		EventBus.getDefault().register(this);
		initView();
		initAnim();
		initData();

		return view;
	}

	//初始化开或关设备隐私
	private boolean initDeviceOpen() {
		// When the device's live switch is 1, the posted bean makes
		// onEventMainThread(PrivacyPatternBean) block touches and show the privacy overlay. The
		// tip text differs for shared devices. The true result makes initData skip playback
		// completely.
		boolean isOpenDevice = false;
		Utils.printLog("hb", "设备隐私模式 开启状态  onCreateView："+ ClientModel.getClientModel().mCurDevice.getLiveSwitch());
		if (videoPresenter.getCurrentDevice().getLiveSwitch()==1) {
			Utils.printLog("hb","设备隐私模式 开启状态");
			isOpenDevice = true;
			// 回调显示 隐私模式
			PrivacyPatternBean bean = new PrivacyPatternBean();
			bean.isPrivacyPattern=true;
			bean.isOpen=true;
			EventBus.getDefault().post(bean);
			if(videoPresenter.isShareDevice()){
				tv_privatemodel.setText(getString(R.string.private_tip3));
			}else{
				tv_privatemodel.setText(getString(R.string.private_tip2));
			}
		}
		return  isOpenDevice;

	}

	/**
	 * Clears the flags that keep the recording and preset-poll threads looping, so both exit after
	 * their current sleep.
	 */
	private void destory(){
		isStartRecord = false;
		IsRunQueryPresettingBitIs = false;
		// A talk still pressed ends with the screen: its timer stops and its clip is dropped.
		stopTimer();
		if (mRecordRenderer != null)
			mRecordRenderer.cannelRecord();

	}

	@Override
	public void onSelfBack(View v) {
		super.onSelfBack(v);
	}

	/**
	 * Unregistering first means the bean posted below is not delivered back to this fragment.
	 * isCanPlay is true only if a key frame ever arrived. It goes into the field for shared
	 * devices or the field for the user's own devices.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		DeviceAndShareDeviceRefreshStateBean mDeviceAndRefresh = new DeviceAndShareDeviceRefreshStateBean();
        if(videoPresenter.isShareDevice()){
			mDeviceAndRefresh.sharedevicerefresh=isCanPlay;
		}else{
			mDeviceAndRefresh.mydevicerefresh=isCanPlay;
		}
		EventBus.getDefault().post(mDeviceAndRefresh);
		destory();
		super.onDestroy();
	}
	public void setIsShare(boolean isshare){
	   this.isshare=isshare;
	}

	/**
	 * Called on every talk tick. While waitTime is still positive the bar shrinks one step. Once
	 * it reaches 0 the recorder is stopped and the bar hidden, just as if the button had been
	 * released. waitTime keeps counting down into negative numbers until the timer is cancelled.
	 */
	private void showRecordProgress() {
		if (waitTime <= 0) {
			if (mRecordRenderer != null) {
				Utils.printLog("hb", "showRecordProgress() 调用stopRecord");
				mRecordRenderer.stopRecord();
			}
			if (progressbar != null) {
				progressbar.setVisibility(View.INVISIBLE);
			}
			
			isSendTalk = true;
		} else {
			setWaitSpeakTime();
		}
		waitTime--;
	}

	public void quitVideo() {

		videoPresenter.quit(false, channelIndex);
	}

	/**
	 * Keeps the bean for the cloud or TF toggle on btnIPCBackPlayer and passes it through the
	 * handler, so the time-bar changes run on the handler's thread.
	 */
	public void onEvent(NvrBean nvrBean) {
		Utils.printLog("hb", "收到回放事件onEvent");
		currentNvrBean = nvrBean;
		playBack(nvrBean);
	}

	private void playBack(NvrBean nvrBean) {
		Utils.printLog("hb", "发送回放消息");
		Message msg = new Message();
		msg.what = NVR_DEVICE_PLAY_BACK;
		msg.obj = nvrBean;
		handler.sendMessage(msg);
	}

	/**
	 * Interleaves the ranges as start0, end0, start1, end1 and so on. Each value is in epoch
	 * seconds and is formatted as local HH:mm. For example, start {3600} and end {7200} give
	 * timeArr {3600, 7200}, which shows as "01:00" and "02:00" when the device time zone is UTC.
	 */
	private void setPlayBackTimeArea(NvrBean nvrBean) {
		if (nvrBean != null && nvrBean.startTimeArr != null
				&& nvrBean.endTimeArr != null) {
			int startTimeArrLen = nvrBean.startTimeArr.length;
			int endTimeArrLen = nvrBean.endTimeArr.length;
			int timeArr[] = new int[startTimeArrLen + endTimeArrLen];
			String dateTimeArr[] = new String[startTimeArrLen + endTimeArrLen];
			Arrays.fill(timeArr, 0);
			int dateTimeLen = dateTimeArr.length;
			Utils.printLog("hb", "回放时间列表区间 startTimeArrLen="
					+ startTimeArrLen + " endTimeArrLen=" + endTimeArrLen);

			for (int i = 0; i < startTimeArrLen; i++) {
				System.arraycopy(nvrBean.startTimeArr, i, timeArr, i * 2, 1);
				System.arraycopy(nvrBean.endTimeArr, i, timeArr, i * 2 + 1, 1);
			}
			for (int i = 0; i < dateTimeLen; i++) {
				dateTimeArr[i] = timeArr[i] + "";
			}

			for (int i = 0; i < dateTimeLen; i++) {
				if (!TextUtils.isEmpty(dateTimeArr[i])) {
					dateTimeArr[i] = (new SimpleDateFormat("HH:mm")
							.format(new Date(
									Long.parseLong(dateTimeArr[i]) * 1000)));
				}
			}
			timeBar.setRecvNvrHistory(dateTimeArr);
		}
	}

	/**
	 * Both stay 0 until the first talk press runs initProcessBar. Until then the guard in
	 * setWaitSpeakTime turns it into a no-op.
	 */
	private int progress_width = 0;
	private int progress_step = 0;

	/**
	 * n is the number of ticks used so far. Margins grow by the same step on both sides, so the
	 * bar shrinks toward its centre. With a 1080 px screen the step is 1080 / 60 / 2 = 9. After 10
	 * ticks each margin is 90 and the bar is 900 px wide; after 60 ticks the margins reach 540 and
	 * the width reaches 0.
	 */
	public void setWaitSpeakTime() {
		int n = SpeakerTime - waitTime;

		if (progress_width > 0 && progress_step > 0 && n >= 0) {
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 3);
			p.leftMargin = progress_step * (n);
			p.rightMargin = progress_step * (n);
			progressbar.setLayoutParams(p);
		}
	}

	/**
	 * A linear interpolator gives the loading spinner a constant speed and no ease at each end.
	 */
	private void initAnim() {

		loadingAnim = AnimationUtils.loadAnimation(activity, R.anim.loading);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnim.setInterpolator(lin);

		showAnim = AnimationUtils.loadAnimation(activity, R.anim.video_play_alpha);
	}

	private void showLoadingLayout() {
		relPlayLoading.setVisibility(View.VISIBLE);
		imgLoading.setVisibility(View.VISIBLE);
	}

	private void showAllLayout() {
		relPlayError.setVisibility(View.VISIBLE);
	}

	private void hideAllLayout() {

		relPlayError.setVisibility(View.GONE);
	}

	private void hideLoadingLayout() {

		relPlayLoading.setVisibility(View.GONE);
		imgLoading.setVisibility(View.GONE);
	}

	/**
	 * Runs before every play, refresh, rate change and recorded playback. It blocks the bottom
	 * tool row, shows the overlay and spinner, and disables settings and share. setBtnEnable
	 * undoes this on the first key frame; on failure only settings comes back.
	 */
	private void videoLoadingAnim() {

		setIsInterceptTouchEvent(true);

		showAllLayout();

		showLoadingLayout();

		imgLoading.startAnimation(loadingAnim);

		relPlayLoading.startAnimation(showAnim);

		setBtnInvalid();//设置按钮不可用

	}

	private void setBtnInvalid() {

		imgDeviceSet.setEnabled(false);
		imgDeviceShare.setEnabled(false);
	}

	private void setBtnEnable() {

		imgDeviceSet.setEnabled(true);
		imgDeviceShare.setEnabled(true);

	}

	/**
	 * Animations are cleared before the views are hidden. Otherwise a running animation could keep
	 * drawing a view that is set to GONE.
	 */
	private void cleanLoadingAnim() {

		imgLoading.clearAnimation();
		relPlayLoading.clearAnimation();

		hideLoadingLayout();
	}

	private ViewPager vp_first;
	private ImageView imgPause;

	/**
	 * Only looks up views and attaches listeners. The talk button gets a touch listener, not a
	 * click listener, because it needs both the press and the release.
	 */
	private void initView() {

		tvErrorTip = (TextView) view.findViewById(R.id.tvErrorTip);
		tv_privatemodel = (TextView) view.findViewById(R.id.tv_privatemodel);
		lay_guide_layout = (RelativeLayout) view.findViewById(R.id.lay_guide_layout);

		vp_first = (ViewPager) view.findViewById(R.id.vp_first);

		layParent = (DefineLinearLayout) view.findViewById(R.id.layParent);

		layParent.setIntercept(false);
		layAddPositionProgress = (LinearLayout) view
				.findViewById(R.id.layAddPositionProgress);

		btnStartRecord = (Button) view.findViewById(R.id.btnStartRecord);
		btnStartRecord.setOnClickListener(this);
		layRecordTime = (LinearLayout) view.findViewById(R.id.layRecordTime);
		tvRecordTime = (TextView) view.findViewById(R.id.tvRecordTime);

		btnIPCBackPlayer = (Button) view.findViewById(R.id.btnIPCBackPlayer);
		btnIPCBackPlayer.setOnClickListener(this);

		imgPlayVoice = (ImageView) view.findViewById(R.id.imgPlayVoice);
		imgPlayVoice.setOnClickListener(this);

		imgReturn = (ImageView) view.findViewById(R.id.imgReturn);
		imgReturn.setOnClickListener(this);
		imgDeviceOpenSet = (ImageView) view.findViewById(R.id.imgDeviceOpenSet);
		imgDeviceOpenSet.setOnClickListener(this);
		imgPause = (ImageView) view.findViewById(R.id.imgPause);
		imgPause.setOnClickListener(this);

		relDeviceOffLine = (RelativeLayout) view
				.findViewById(R.id.relDeviceOffLine);
		tvDeviceTitle = (TextView) view.findViewById(R.id.tvDeviceTitle);
		layLoadError = (LinearLayout) view.findViewById(R.id.layLoadError);
		layBackPlayTime = (LinearLayout) view
				.findViewById(R.id.layBackPlayTime);
		imgPlayTimeBg = (ImageView) view.findViewById(R.id.imgPlayTimeBg);
		layProgress = (LinearLayout) view.findViewById(R.id.layProgress);
		gvShowPosition = (GridView) view.findViewById(R.id.gridPosition);
		hsvAddPosition = (HorizontalScrollView) view
				.findViewById(R.id.hsvShowPosition);
		layAddPosition = (LinearLayout) view.findViewById(R.id.layAddPosition);
		layAddPosition.setOnClickListener(this);
		layBottom = (LinearLayout) view.findViewById(R.id.layBottom);
		progressbar = (ProgressBar) view.findViewById(R.id.progressVoice);
		tvRecordTip = (TextView) view.findViewById(R.id.tvRecordTip);
		tvSelectPIX = (TextView) view.findViewById(R.id.tvSelectPIX);
		tvSelectPIX.setOnClickListener(this);
		tvPlayBackTime = (TextView) view.findViewById(R.id.tvPlayBackTime);
		tvCalendar = (TextView) view.findViewById(R.id.tvCalendar);
		tvCalendar.setOnClickListener(this);
		layDownloadSpeed = (LinearLayout) view
				.findViewById(R.id.layDownloadSpeed);
		relPrivateModel = (RelativeLayout) view.findViewById(R.id.relPrivateModel);
		relPlayDeviceControl = (RelativeLayout) view
				.findViewById(R.id.relPlayDeviceControl);
		relPlayError = (RelativeLayout) view.findViewById(R.id.relPlayError);
		relPlayLoading = (RelativeLayout) view.findViewById(R.id.relPlayLoading);
		relPlayInitFail = (RelativeLayout) view
				.findViewById(R.id.relPlayInitFail);
		relPlayInitFail.setOnClickListener(this);
		relHeaderLayout = (RelativeLayout) view
				.findViewById(R.id.relHeaderLayout);
		relBottomTool = (DefineRelativeLayout) view
				.findViewById(R.id.relBottomTool);
		surfacePlayVideo = (SurfaceView) view
				.findViewById(R.id.surfacePlayVideo);

		// Offline devices get no surface listeners, so taps, flings and pinches on the video area
		// do nothing.
		if (is_online) {
			surfacePlayVideo.setOnTouchListener(this);
			surfacePlayVideo.setLongClickable(true);
			surfacePlayVideo.setOnClickListener(this);

		}

		imgLoading = (ImageView) view.findViewById(R.id.imgLoading);

		imgDeviceShare = (ImageView) view.findViewById(R.id.imgDeviceShare);
		imgDeviceShare.setOnClickListener(this);

		imgBackPause = (ImageView) view.findViewById(R.id.imgBackPause);
		imgBackPause.setOnClickListener(this);
		imgBack = (ImageView) view.findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		imgDeviceSet = (ImageView) view.findViewById(R.id.imgDeviceSet);
		imgDeviceSet.setOnClickListener(this);
		cbPlayState = (CheckBox) view.findViewById(R.id.cbPlayState);
		cbPlayState.setOnCheckedChangeListener(this);
		cbZoom = (CheckBox) view.findViewById(R.id.cbZoom);
		cbZoom.setOnCheckedChangeListener(this);
		btnRefresh = (Button) view.findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(this);
		btnTalk = (Button) view.findViewById(R.id.btnTalk);
		btnTalk.setOnTouchListener(this);
		btnCaptureScreen = (Button) view.findViewById(R.id.btnCaptureScreen);
		btnCaptureScreen.setOnClickListener(this);

		relPlayTimeSelect = (RelativeLayout) view
				.findViewById(R.id.relPlayTimeSelect);
		relPlayControlTab = (RelativeLayout) view
				.findViewById(R.id.relPlayControlTab);
		// Feature flags come from UIHelper.getIsSupport. With preset_position off, the preset
		// entry is hidden for good; every later preset helper checks the same flag.
		if(!UIHelper.getIsSupport(activity.getApplicationContext(),"preset_position")){//不支持预置位
			layAddPosition.setVisibility(View.GONE);
		}
		tvDownSpeed = (TextView) view.findViewById(R.id.tvDownSpeed);

		initTimeBar();
		initGesture();

	}

	MyVideoplayerGuideAdapter guideAdapter;
	/**
	 * Shown once per app version, because the cache key contains the version code, so an upgrade
	 * shows the guide again. The settings icon is hidden while the guide is up, and both ways of
	 * closing it restore its earlier visibility and save the flag. A second page is added only
	 * when physical_zoom is supported.
	 */
	private void initVideoGuideLayout() {
		//初始化
		final CacheManager cachemanager = new CacheManager(getActivity());
		//保存的缓存
		Boolean isFirstIn = CacheManager.getBooleanValue("isFirstVideoPlayerIn_"+ UIHelper.getVersionCode(getActivity()), true);
		if (isFirstIn) {

			final int isVisibleImgSet = imgDeviceSet.getVisibility();
			if( isVisibleImgSet == View.VISIBLE){
				imgDeviceSet.setVisibility(View.INVISIBLE);
			}
			lay_guide_layout.setVisibility(View.VISIBLE);

			List<View> views = new ArrayList<>();
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			views.add(inflater.inflate(R.layout.item_videoplayer_guide2, null));
			if(UIHelper.getIsSupport(activity.getApplicationContext(),"physical_zoom")){//设备支持物理变焦
				views.add(inflater.inflate(R.layout.item_videoplayer_guide3, null));
			}

			guideAdapter = new MyVideoplayerGuideAdapter(views, getActivity());
			guideAdapter.setDisappearListener(new MyVideoplayerGuideAdapter.DisappearListener() {
				@Override
				public void disappear() {
					imgDeviceSet.setVisibility(isVisibleImgSet);
					lay_guide_layout.setVisibility(View.GONE);
					cachemanager.setBooleanValue("isFirstVideoPlayerIn_"+ UIHelper.getVersionCode(getActivity()), false);
				}
			});
			ImageView img_close_guide = (ImageView) view.findViewById(R.id.img_close_guide);
			img_close_guide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imgDeviceSet.setVisibility(isVisibleImgSet);
					lay_guide_layout.setVisibility(View.GONE);
					cachemanager.setBooleanValue("isFirstVideoPlayerIn_"+ UIHelper.getVersionCode(getActivity()), false);
				}
			});

			vp_first.setAdapter(guideAdapter);

		}
	}

	private GestureDetector gestureScanner;
	
	//注册手势事件
	private void initGesture() {
		// The fragment itself is the OnGestureListener, and of its callbacks only onFling acts.
		// The double-tap callbacks all return false, so double taps are not consumed.
		gestureScanner = new GestureDetector(getActivity(), this);
		gestureScanner.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {

				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {

				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {

				return false;
			}
		});

		gestureScanner.setIsLongpressEnabled(true);
	}
	
	private TimeBarFragment timeBar;

	/**
	 * commit() schedules the transaction instead of running it, so the time bar is attached only
	 * after onCreateView returns. The setters called on it from initData happen before it has been
	 * added.
	 */
	private void initTimeBar() {

		timeBar = new TimeBarFragment();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.add(R.id.layBackPlayTime, timeBar);
		ft.commit();
	}

	/**
	 * The presenter's current device name wins over the name passed in. NVR titles get the channel
	 * added, so a device named "Hall" on channel 2 shows "Hall-2".
	 */
	private void setTitle(VideoPresenter vPresenter) {
		if (vPresenter != null) {
			// 设置标题
			String title = "";
			if (vPresenter.getCurrentDevice() != null) {
				title = vPresenter.getCurrentDevice().getDeviceName();
			} else {
				title = deviceName;
			}
			if (vPresenter.isNVRDevice()) {
				tvDeviceTitle.setText(title + "-" + channelIndex);
			} else {
				tvDeviceTitle.setText(title);
			}
			Utils.printLog("dd","当前设备名："+title+" deviceName="+deviceName);
		}
	}

	/**
	 * The share button is set INVISIBLE, not GONE, so the header layout keeps its place.
	 */
	private void deviceOffLine() {
		relDeviceOffLine.setVisibility(View.VISIBLE);
		relPlayTimeSelect.setVisibility(View.GONE);
		imgDeviceSet.setVisibility(View.VISIBLE);
		imgDeviceShare.setVisibility(View.INVISIBLE);
	}

	private void initTimeData() {
		SimpleDateFormat currentTime = new SimpleDateFormat("dd/MM/yyyy");
		String time = currentTime.format(new Date());
		timeBar.setDate(time);
	}

	/**
	 * Moves the share button to the right edge with a 14 dp margin, into the place the settings
	 * button had. Used when settings is hidden for NVR devices.
	 */
	private void changeSetBtnLayout() {
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imgDeviceShare.getLayoutParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.rightMargin = UIHelper.dp2px(activity, 14);
		imgDeviceShare.setLayoutParams(param);
	}

	/**
	 * An index past the end of the rate list leaves the label unchanged. A null or empty list does
	 * the same.
	 */
	private void setDefaultRateValue(int index) {

		if (videoPresenter.getRateList() != null
				&& videoPresenter.getRateList().size() > 0) {
			int len = videoPresenter.getRateList().size();
			if (index <= (len - 1)) {
				String rateName = videoPresenter.getRateList().get(index).name;
				tvSelectPIX.setText(rateName);
				Utils.printLog("hb", "已保存码率索引：" + defaultRateValue + " 码率："
						+ rateName);
			}
		}
	}

	private ShowPositionAdapter showPositionAdapter;
	private List<LocationBean> locationImgList;
	private String recordVideoFilePath;
	private CalendarView calSelectTimeView;
	private RelativeLayout lay_guide_layout;

	@Override
	public void onResume() {

		super.onResume();

	}

	private int defaultRateValue = 0;
	private boolean isSupportPhysicsZoom = false;

	/**
	 * Offline devices only show the offline panel and title. Online devices in privacy mode stop
	 * after initDeviceOpen. Only online devices not in privacy mode get the gesture detectors, the
	 * talk recorder, the time-bar listener, and playback.
	 */
	private void initData() {

		videoPresenter = new VideoPresenter();

		if (!is_online) {
			deviceOffLine();
			tvDeviceTitle.setText(deviceName);
			if (videoPresenter.isNVRDevice()) {// NVR离线不能配置设备
				imgDeviceSet.setVisibility(View.INVISIBLE);
			}
		}

		//初始化隐私模式
		boolean isOpen = false;
		if (is_online && !videoPresenter.isNVRDevice() && !videoPresenter.isShareNVRDevice()
				&&  UIHelper.getIsSupport(getActivity().getApplicationContext(),"camera_open")) {
			isOpen=initDeviceOpen();
		}

		if (is_online && !isOpen) {
			tvErrorTip.setText(R.string.refresh_tip);

			// The move-gesture focus starts at the screen centre; MoveListener shifts it from
			// there.
			Display display = activity.getWindowManager().getDefaultDisplay();
			mFocusX = display.getWidth() / 2f;
			mFocusY = display.getHeight() / 2f;

			// The last chosen rate is cached per device serial number, and it sets the label
			// before the stream starts.
			defaultRateValue = CacheManager.getRateValue(
					videoPresenter.getDeviceSN(), activity);
			setDefaultRateValue(defaultRateValue);

			mScaleDetector = new ScaleGestureDetector(activity,
					new ScaleListener());
			mMoveDetector = new MoveGestureDetector(activity, new MoveListener());

			startTime = System.currentTimeMillis();

			showAnimPlayBack = AnimationUtils.loadAnimation(activity,
					R.anim.slide_in_from_bottom_rel_play_back);

			setTitle(videoPresenter);
			initTimeData();

			// With no rate list, or only one rate, there is nothing to switch to, so the label's
			// click listener is removed.
			if (videoPresenter.getRateList() == null
					|| videoPresenter.getRateList().size() == 1) {
				tvSelectPIX.setOnClickListener(null);
			}

			if (videoPresenter.isShareDevice()) {
				hideAddPosition(false);
			} // 共享设备隐藏预置位布局
			// 如果是 IPC设备把回看设置入口隐藏
			if (videoPresenter.isIPCDevice()) {
				hidePlayBackControl(false);
			}

			if (videoPresenter.isNVRDevice()
					|| videoPresenter.isShareNVRDevice()) {
				btnTalk.setBackgroundResource(R.mipmap.notalk);
				btnTalk.setOnTouchListener(null);
				imgDeviceSet.setVisibility(View.INVISIBLE);
				changeSetBtnLayout();
			}

			// The cached index picks a resolution entry, and its rate_value is passed to play. An
			// index past the end falls back to entry 0; for example, a cached 2 with two entries
			// plays entry 0's rate_value. An empty or null list plays with 0.
			int defaultPix = 0;
			if (videoPresenter.getResolutionList() != null
					&& videoPresenter.getResolutionList().size() > 0) {
				if (defaultRateValue >= videoPresenter.getResolutionList()
						.size()) {
					defaultPix = videoPresenter.getResolutionList().get(0).rate_value;
				} else {
					defaultPix = videoPresenter.getResolutionList()
							.get(defaultRateValue).rate_value;
				}
				Utils.printLog("hb", "默认分辨率:" + defaultPix);
			}
			play(defaultPix, channelIndex);

			// 如果是NVR设备隐藏图层2。如果是IPC不确定，IPC硬盘取决于视频控制按钮
			if (videoPresenter.isNVRDevice()) {
				relPlayTimeSelect.setVisibility(View.GONE);
			}

			CacheManager ch = new CacheManager(getActivity());

			CacheManager.setStringValue("device_id", videoPresenter.getDeviceSN());

			timeBar.setTimeBarListener(VideoPlayerFragment.this);
			// 设置设备初始化时间
			setSelectDate(new Date());

			// The talk recorder is created only on this path. destory checks it for null, because
			// offline and privacy-mode screens never create it.
			mRecordRenderer = new RecordRenderer(this);

			handleDifferentDevice();

			if (videoPresenter.isShareDevice()) {// 共享设备隐藏码率选择按钮和对讲按钮
				tvSelectPIX.setVisibility(View.INVISIBLE);
				btnTalk.setBackgroundResource(R.mipmap.notalk);
				btnTalk.setOnTouchListener(null);
			}
		}

	}

	private void handleNVRDevice(final int startDate, final int endDate) {
		// && binds tighter than ||, so the query runs for any NVR, and for an IPC only when
		// TF-card playback is supported. The time bar is hidden behind the progress view until the
		// result comes back through onEvent(NvrBean).
		if (videoPresenter.isNVRDevice() || videoPresenter.isIPCDevice()
				&& isSupportTFCardBackPlay) {
			if (videoPresenter.isNVRDevice()) {
				btnTalk.setBackgroundResource(R.mipmap.notalk);
				btnTalk.setOnTouchListener(null);
				imgDeviceSet.setVisibility(View.INVISIBLE);
			}
			Utils.printLog("hb", "当前设备为NVR或者IPC正在查询回放历史..");
			// 查询NVR回放的历史列表
			layBackPlayTime.setVisibility(View.INVISIBLE);
			imgPlayTimeBg.setVisibility(View.INVISIBLE);
			layProgress.setVisibility(View.VISIBLE);
			videoPresenter.queryNVRHistory(startDate, endDate, surfacePlayVideo);

		}
	}

	private void handleShareNVRDevice() {
		if (videoPresenter.isShareNVRDevice()) {
			imgDeviceSet.setVisibility(View.INVISIBLE);
			imgDeviceShare.setVisibility(View.INVISIBLE);
		}
	}

	private void handleShareIPCDevice() {
		if (videoPresenter.isShareIPCDevice()) {
			imgDeviceShare.setVisibility(View.INVISIBLE);
			relPlayTimeSelect.setVisibility(View.GONE);
			tvCalendar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shared devices lose the buttons that only an owner may use: share for both kinds, settings
	 * for NVRs, and recorded-playback controls for IPCs.
	 */
	private void handleDifferentDevice() {
		handleShareNVRDevice();
		handleShareIPCDevice();
	}

	/**
	 * Resets the talk bar to full width for each new press. The step is half of one tick's share
	 * of the screen width, since the margins take it from both sides.
	 */
	private void initProcessBar() {

		progressbar.setMax(120);
		progressbar.setProgress(120);
		progressbar.setBackgroundColor(Color.TRANSPARENT);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		progress_width = outMetrics.widthPixels;

		progress_step = (progress_width / SpeakerTime / 2);

		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 3);
		p.leftMargin = 0;
		p.rightMargin = 0;
		progressbar.setLayoutParams(p);
	}

	private MediaRecorder recorder;
	private final String recordFileName = Utils.getAudioSavePath() + "record.amr";
	private boolean isPrintScreen = false;
	private boolean isHidePlayTime = false;

	@Deprecated
	private void initAudio() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		recorder.setOutputFile(recordFileName);
		Utils.printLog("hb", "录音文件名：" + recordFileName);
	}

	@Deprecated
	private void startRecording() {
		try {

			recorder.prepare();
			recorder.start();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Deprecated
	private void stopRecord() {
		recorder.stop();
		recorder.release();
	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

	private SimpleDateFormat format;
	private Button btnTimeLast;
	private Button btnTimeNext;
	private TextView tvYearMonth;

	// 加载日历界面
	private void initCalendarView(View calendarView) {

		// The month-navigation buttons use the fragment's onClick, which handles btnTimeLast and
		// btnTimeNext through these views. They are replaced each time the calendar pops up.
		format = new SimpleDateFormat("yyyy-MM-dd");

		btnTimeLast = (Button) calendarView.findViewById(R.id.btnTimeLast);
		btnTimeLast.setOnClickListener(VideoPlayerFragment.this);
		btnTimeNext = (Button) calendarView.findViewById(R.id.btnTimeNext);
		btnTimeNext.setOnClickListener(VideoPlayerFragment.this);

		tvYearMonth = (TextView) calendarView.findViewById(R.id.tvYearMonth);

		calSelectTimeView = (CalendarView) calendarView
				.findViewById(R.id.calSelectTimeView);

	}

	/**
	 * The popup is focusable and has a background drawable, which lets outside touches reach the
	 * interceptor that dismisses it. The calendar is filled with a fixed parsed start date and its
	 * month title is set from that.
	 */
	private void showCalendar() {

		final View contentView = LayoutInflater.from(activity).inflate(
				R.layout.select_calendar, null);
		initCalendarView(contentView);
		final PopupWindow popupwindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setFocusable(true);
		popupwindow.showAsDropDown(relHeaderLayout);

		popupwindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupwindow.dismiss();
					return true;
				}
				return false;
			}
		});

		Date date;
		try {
			date = format.parse("2015-01-01");
			calSelectTimeView.setCalendarData(date);
			tvYearMonth.setText(calSelectTimeView.getYearAndmonth());
		} catch (ParseException e) {

			e.printStackTrace();
		}
		calSelectTimeView
				.setOnItemClickListener(new CalendarView.OnItemClickListener() {

					// The popup closes on any pick. Future years, later months of this year, and
					// later days of this month are ignored. Today queries from 00:00:01 until now.
					// Any past day queries its whole span, 00:00:01 to 23:59:59. downDate becomes
					// the base date for overChangeTime in every accepted case.
					@Override
					public void OnItemClick(Date selectedStartDate,
							Date selectedEndDate, Date downDate) {
						popupwindow.dismiss();
						// 超过本地时间不能操作,本年本月
						if (isMoreThanCurrentYear(selectedStartDate)
								|| isMoreThanCurrentMonth(selectedStartDate)) {
							return;
						}
						// 当前年月
						if (isCurrentYear(selectedStartDate)
								&& isCurrentMonth(selectedStartDate)) {
							// 超过今天月份天数不能操作
							if (selectedStartDate.getDate() > Calendar.getInstance()
									.get(Calendar.DAY_OF_MONTH)) {
								return;
							} else if (selectedStartDate.getDate() == Calendar
									.getInstance()
									.get(Calendar.DAY_OF_MONTH)) {// 如果是当前天
								playBackTimeDate = downDate;
								String time = currentDate.format(downDate);
								timeBar.setDate(time);
								// 选中时间设置为初始时间
								setSelectDate(downDate);
								handleNVRDevice(
										getNVRDevicePlayBackStartTime(new Date()),
										getNVRDevicePlayBackEndTime(new Date()));
								return;
							}
						}
						playBackTimeDate = downDate;
						String time = currentDate.format(downDate);
						timeBar.setDate(time);
						// 选中时间设置为初始时间
						setSelectDate(downDate);
						handleNVRDevice(
								getNVRDevicePlayBackStartTime(selectedStartDate),
								getNVRDevicePlayBackEndTimeV2(selectedStartDate));
					}

				});

	}

	/**
	 * 大于当前年
	 */
	private boolean isMoreThanCurrentYear(Date CurrentDate) {
		// Compares the calendar year of the date with the current year; null counts as not later.
		if (CurrentDate != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy");
			int year = Integer.parseInt(df.format(CurrentDate));
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			if (year > currentYear) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 大于当前月
	 */
	private boolean isMoreThanCurrentMonth(Date CurrentDate) {

		if (CurrentDate != null) {
			int month = CurrentDate.getMonth();
			int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
			// A later month counts only in the current year; a past year's is a past date.
			if (month > currentMonth && isCurrentYear(CurrentDate)) {

				return true;
			}

		}
		return false;
	}

	/**
	 * 当前年
	 */
	private boolean isCurrentYear(Date CurrentDate) {
		// The same year test as isMoreThanCurrentYear but checking for equality. A null date, or
		// an empty formatted year, counts as not the current year.
		if (CurrentDate != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy");
			String strYear = df.format(CurrentDate);
			if (!TextUtils.isEmpty(strYear)) {
				int year = Integer.parseInt(strYear);
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);
				if (year == currentYear) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 当前月
	 */
	private boolean isCurrentMonth(Date CurrentDate) {
		// Compares only the month field, 0-based like Calendar.MONTH. Callers also check
		// isCurrentYear when they need the same month of this year.
		if (CurrentDate != null) {
			int month = CurrentDate.getMonth();
			int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
			if (month == currentMonth) {

				return true;
			}

		}
		return false;
	}

	private boolean isCurrentDate(Date CurrentDate) {
		if (CurrentDate != null) {
			int day = CurrentDate.getDate();
			int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			if (day == currentDay) {

				return true;
			}
		}
		return false;
	}

    /**
     * Tells overChangeTime whether the picked time must be checked against the current clock.
     * playBackTimeDate must not be null; it starts as a new Date and is reset on refresh, play and
     * calendar picks.
     */
    private boolean isCurrentDay(){

		// The same day of month in this year and month.
		return isCurrentYear(playBackTimeDate) && isCurrentMonth(playBackTimeDate)
				&& playBackTimeDate.getDate() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** 获取选中时间 **/
	private void setSelectDate(Date selectDate) {
		// Nothing is zero-padded and the 0-based month gets 1 added. For example, the seventh day
		// of the third month is shown with month 3 and day 7, not 03 and 07.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(selectDate);
		int year = mCalendar.get(Calendar.YEAR);
		int month = mCalendar.get(Calendar.MONTH);
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		tvCalendar.setText(year + "-" + (month + 1) + "-" + day);
	}

	/** 获取NVR回放查询开始时间 **/
	private int getNVRDevicePlayBackStartTime(Date startDate) {
		// Changes the passed Date in place to 00:00:01 local time and returns epoch seconds as an
		// int. A null date returns 0.
		int startTime = 0;
		if (startDate != null) {
			startDate.setHours(0);
			startDate.setMinutes(0);
			startDate.setSeconds(1);
			long timeStamp = startDate.getTime(); // 时间戳
			startTime = (int) (timeStamp / 1000);
		}
		return startTime;
	}

	/** 获取NVR回放查询结束时间 **/
	private int getNVRDevicePlayBackEndTime(Date endDate) {
		// Leaves the date as it is, so passing a new Date gives the current moment in epoch
		// seconds.
		int endTime = 0;
		if (endDate != null) {
			long timeStamp = endDate.getTime(); // 时间戳
			endTime = (int) (timeStamp / 1000);
		}
		return endTime;
	}

	// 获取时间戳结束后
	private int getNVRDevicePlayBackEndTimeV2(Date endDate) {
		// Like the start helper, this changes the passed Date in place, here to 23:59:59 of that
		// day, so a whole past day can be queried.
		int endTime = 0;
		if (endDate != null) {
			endDate.setHours(23);
			endDate.setMinutes(59);
			endDate.setSeconds(59);

			long timeStamp = endDate.getTime(); // 时间戳
			endTime = (int) (timeStamp / 1000);
		}
		return endTime;
	}

    /**
     * Counts taps on the video surface. Even counts hide the header, control tab and preset entry,
     * and odd counts show them again, so the first tap hides the tools that start out visible.
     */
    private int clickCount=0;
	/**
	 * The start time is reset and the timeout flag cleared before the refresh, so the 30-second
	 * key-frame limit counts from now. The stream restarts with rate index 0. Date, time bar,
	 * sound icon and play checkbox are all put back to the live state.
	 */
	private void refreshVideo() {
		startTime = System.currentTimeMillis();
		isTimeOut = false;
		tvSelectPIX.setVisibility(View.VISIBLE);
		setIsInterceptTouchEvent(true);
		refresh(0, channelIndex);
		Utils.printLog("hb", "NVR通道：" + channelIndex);
		// 设置初始时间
		setSelectDate(new Date());
		// IPC设备初始化时间
		initTimeData();

		playBackTimeDate = new Date();

		// 设置按钮背景
		setVoiceBg();

		Utils.printLog("hb","cbPlayState.getVisibility()="+cbPlayState.getVisibility()+" View.INVISIBLE="+View.INVISIBLE);
		if ((videoPresenter.isShareIPCDevice() || videoPresenter.isIPCDevice())
				&& cbPlayState.getVisibility() == View.INVISIBLE) {
			cbPlayState.setVisibility(View.VISIBLE);
		}
	}

    /**
     * A bean with isPause set resumes playback and removes the pause overlay and touch block. A
     * bean with it cleared pauses.
     */
    public void onEventMainThread(PauseInfoBean pauseInfoBean){
    	if(pauseInfoBean!=null && pauseInfoBean.isPause){
			Utils.printLog("hb","恢复重新播放.....");
			layParent.setIntercept(false);
			imgPause.setVisibility(View.GONE);
			videoPresenter.resumePlay();

		}else if(pauseInfoBean!=null && !pauseInfoBean.isPause){
    		pause();
		}
	}


	/**
	 * The first switch runs whether or not the device is online, so back and settings always work.
	 * Every other control is handled only for online devices.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgBack:
			back();
			break;
		case R.id.imgReturn://与上面相同
			back();
			break;
		// When the device is online, video is paused and the page is blocked behind the pause
		// overlay before settings opens. imgPause or the PauseInfoBean event resumes it later.
		case R.id.imgDeviceSet:
			if (is_online) {
				imgBackPause.setVisibility(View.VISIBLE);
				layParent.setIntercept(true);
				pause();
				imgPause.setVisibility(View.VISIBLE);
			}
			setDeviceInfo();
			break;
		case R.id.imgDeviceOpenSet://与上面相同
			setDeviceInfo();
			break;

		}
		if (is_online) {
			switch (view.getId()) {
			// Owned devices also toggle the preset entry with the same tap parity and close an
			// open preset list. Shared devices only toggle the header and control tab.
			case R.id.surfacePlayVideo:
				if (!videoPresenter.isShareDevice()) {
					showPositionLayout(false);
					hideAddPosition(true);
					hidePositionTool(clickCount);

				}
				hideTool(clickCount);
				clickCount++;
				break;
			case R.id.layAddPosition:
				hideAddPosition(false);
				showPositionLayout(true);
				showPositionList();
				queryPresettingBitTimer();
				break;
			// Works only when cloud storage is on. Odd clicks reset the time bar and show the
			// cloud icon. Even clicks put back the TF-card ranges from the last NvrBean and show
			// the TF icon.
			case R.id.btnIPCBackPlayer:
				if (isOpenIPCCloudStorage) {
					ipcClickCount++;
					if (ipcClickCount % 2 != 0) {
						// 布局重置
						timeBar.reset();
						btnIPCBackPlayer.setBackgroundResource(R.mipmap.ipccloud);
					} else {
						// 设置IPC硬盘回看
						setPlayBackTimeArea(currentNvrBean);
						btnIPCBackPlayer.setBackgroundResource(R.mipmap.ipctf);
					}
				}
				break;
			case R.id.tvCalendar:
				showCalendar();
				break;
			case R.id.tvSelectPIX:
				showSelectResolutionDialog(view);
				break;
			case R.id.imgPlayVoice:
				voiceControlClickCount++;
				if ((voiceControlClickCount % 2) == 0) {
					setVoiceControlBg(false);
					closeVoice();

				} else {
					setVoiceControlBg(true);
					openVoice();
				}
				break;
			// Shows the wait dialog and asks for a share link. The result arrives as a VideoBean,
			// and the handler then shows the share popup or the error.
			case R.id.imgDeviceShare:
				showDialog(true);
				String current_clientid = UIHelper.getPropertyValueByKey(getActivity().getApplicationContext(), "current_clientid");
                videoPresenter.getShareUrl(current_clientid,3600,"");
				break;
			case R.id.btnRefresh:
				refreshVideo();
				break;
			// Even counts start a clip and odd counts stop it. recordVideoSuccess sets the count
			// back to 0 once a clip finishes.
			case R.id.btnStartRecord:
				if (recordBtnClickCount % 2 == 0) {
					isStartRecord = true;
					startRecordVideo();
				} else {
					isStartRecord = false;
					stopRecordVideo();
				}
				recordBtnClickCount++;
				changeRecordBtnBg(isStartRecord);
				break;
			case R.id.btnCaptureScreen:
				captureScreen();
				break;

			case R.id.imgPause:
				layParent.setIntercept(false);
				imgPause.setVisibility(View.GONE);
				videoPresenter.resumePlay();
				break;
			case R.id.imgBackPause:
				back();
				break;
			case R.id.relPlayInitFail:
				refreshVideo();
				break;
			case R.id.btnTimeLast:
				setLastTime();
				break;
			case R.id.btnTimeNext:
				setNextTime();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Used when playback is switched off during recording, so the clip is closed and the button
	 * reset, the same as a user stop.
	 */
	private void cancelRecordVideo() {
		isStartRecord = false;
		stopRecordVideo();
		recordBtnClickCount++;
		changeRecordBtnBg(isStartRecord);
	}

	private void changeRecordBtnBg(boolean isStartRecord) {
		if (isStartRecord) {
			layRecordTime.setVisibility(View.VISIBLE);
			btnStartRecord.setBackgroundResource(R.mipmap.stop_recording);
		} else {
			layRecordTime.setVisibility(View.GONE);
			btnStartRecord.setBackgroundResource(R.mipmap.start_record);
		}
	}

	/**
	 * Each clip gets a name from the time string and the device serial number in the video folder.
	 * The thread posts START_RECORD with seconds 1 to 30, one second apart. At the 31st second it
	 * posts STOP_RECORD, so an untouched recording lasts about 30 seconds.
	 */
	private void startRecordVideo() {
		recordVideoCount = 1;
		recordVideoFilePath = Utils.getVideoSavePath() + File.separator
				+ Utils.getTimeString() + "_" + videoPresenter.getDeviceSN()
				+ ".mp4";
		Utils.printLog("hb", "视频录制文件名：" + recordVideoFilePath);
		videoPresenter.startRecord(recordVideoFilePath);

		// Each recording has its own tick thread: one left from a recording stopped less than a
		// second ago sees it is no longer recordThread and ends.
		recordThread = new Thread() {
			public void run() {
				while (isStartRecord && recordThread == this) {
					Message msg = new Message();
					// Reaching 31 ends the clip through the handler; the loop itself ends once
					// recordVideoSuccess clears isStartRecord.
					if (recordVideoCount == 31) {
						msg.what = STOP_RECORD;
					} else {
						msg.what = START_RECORD;
						msg.arg1 = recordVideoCount;
					}
					handler.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Only the current recording thread may advance the shared counter. An old
					// thread that wakes up late therefore cannot push a new clip past its first
					// second.
					if (recordThread == this)
						recordVideoCount++;
					Utils.printLog("hb", "录制视频中.." + "第 " + recordVideoCount
							+ " S");
				}
			};
		};
		recordThread.start();
	}

	/**
	 * Clearing the flag lets the thread finish after its current sleep. The actual stop, toast and
	 * gallery scan are done by the STOP_RECORD handler.
	 */
	private void stopRecordVideo() {
		isStartRecord = false;
		Message msg = new Message();
		msg.what = STOP_RECORD;
		handler.sendMessage(msg);
	}

	private void hideTool(int clickCount) {
		boolean isVisible = false;
		if (clickCount % 2 == 0) {
			isVisible = false;
		} else {
			isVisible = true;
		}
		relHeaderLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		relPlayControlTab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Needs both the preset_position flag and pan or tilt support. Otherwise the preset entry
	 * keeps its visibility.
	 */
	private void hidePositionTool(int clickCount) {
		if(UIHelper.getIsSupport(activity.getApplicationContext(),"preset_position")){//设备支持预置位
			if (isSupportPresettingBit()) {
				boolean isVisible = false;
				if (clickCount % 2 == 0) {
					isVisible = false;
				} else {
					isVisible = true;
				}
				layAddPosition.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}
		}

	}

	@Deprecated
	private void saveObjToSDCard(Object obj, String sn) {
		if (obj != null) {
			CacheManager ch = new CacheManager(getActivity());
			StringBuilder fileName = new StringBuilder();
			fileName.append(sn);
			fileName.append(CacheManager.getStringValue("loginUserName", ""));
			Utils.printLog("hb", "当前序列化文件名：" + fileName);
			SerializableFactory.SaveSerializableObject(obj, fileName + "");
		}
	}

	private void setVoiceControlBg(boolean isOpen) {
		if (isOpen) {
			imgPlayVoice.setImageResource(R.mipmap.icon_voice_open);
		} else {
			imgPlayVoice.setImageResource(R.mipmap.icon_voice_close);
		}
	}

	/**
	 * Despite its name, true shows the entry and false hides it. The same two checks as
	 * hidePositionTool apply.
	 */
	private void hideAddPosition(boolean isVisible) {
		if(UIHelper.getIsSupport(activity.getApplicationContext(),"preset_position")){//设备支持预置位
			if (isSupportPresettingBit()) {
				layAddPosition.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}
		}
	}

	private void showPositionLayout(boolean isVisible) {
		if(UIHelper.getIsSupport(activity.getApplicationContext(),"preset_position")){//设备支持预置位
			if (isSupportPresettingBit()) {
				hsvAddPosition
						.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}
		}
	}
	/**
	 * Keeps the preset-timeout thread looping. It is cleared by a FacilityBean, by the timeout
	 * itself, by back and by destory.
	 */
	private boolean IsRunQueryPresettingBitIs=true;
    /**
     * Polls once per SLEEP. With a 7000 ms limit, sleepCount goes 1000, 2000 and so on up to 7000,
     * and the next check fails, so QUERY_PRESETTING_BIT_TIMEOUT is posted after about 7 seconds
     * unless a reply cleared the flag first.
     */
    private void queryPresettingBitTimer() {
    	IsRunQueryPresettingBitIs=true;
    	sleepCount=0;
		new Thread() {
			public void run() {
                while(IsRunQueryPresettingBitIs){

				if(sleepCount < QUERY_PRESETTING_BIT_MAX_TIMEOUT){
					try {
						Thread.sleep(SLEEP);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					sleepCount+=SLEEP;
				}else{
					IsRunQueryPresettingBitIs=false;
					Message msg = new Message();
					msg.what = QUERY_PRESETTING_BIT_TIMEOUT;
					handler.sendMessage(msg);
                    Utils.printLog("hb","查询预置位超时:");
					break;
				}
                }

			};
		}.start();
							
	}
    private final int QUERY_PRESETTING_BIT_MAX_TIMEOUT = 7000;//单位毫秒
    private final int SLEEP=1000;
    private int sleepCount = 0;

    private void queryBookingPsition() {
		layAddPositionProgress.setVisibility(View.VISIBLE);
		videoPresenter.queryFacility();
	}

	/**
	 * The first time, eight empty slots with positions 0 to 7 are shown while the real list is
	 * requested. Later calls keep whatever list is already loaded.
	 */
	private void showPositionList() {

		if (locationImgList == null || locationImgList.size() == 0) {// 如果为空
			locationImgList = new ArrayList<>();
			for (int i = 0; i < 8; i++) {
				LocationBean locationBean = new LocationBean();
                locationBean.position=i;
				locationImgList.add(locationBean);
			}
			setGradViewStyle(locationImgList.size());
			showPositionAdapter = new ShowPositionAdapter(activity,
					Collections.unmodifiableList(locationImgList), this);
			gvShowPosition.setAdapter(showPositionAdapter);
			// 没有查询到预置位列表 请求下行
			Utils.printLog("hb", "关键帧返回后未查询到预置位列表..");
			queryBookingPsition();
		} else {
			Utils.printLog("hb", "预置位已经预加载成功共 " + locationImgList.size()
					+ " 个");
		}
	}

	/**
	 * Lays the grid out as a single row inside the horizontal scroll view. Each item takes 104 dp
	 * of width for a 100 dp column. For example, 8 items at density 2.0 make a grid 1664 px wide
	 * with 200 px columns.
	 */
	private void setGradViewStyle(int size) {

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int gridviewWidth = (int) (size * 104 * density);
		int itemWidth = (int) (100 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		gvShowPosition.setLayoutParams(params);
		gvShowPosition.setColumnWidth(itemWidth);
		gvShowPosition.setHorizontalSpacing(2);
		gvShowPosition.setStretchMode(GridView.NO_STRETCH);
		gvShowPosition.setNumColumns(size);

	}

	/**
	 * The popup is as tall as the label times the number of rates, and its top is placed so it
	 * ends 30 px below the top of the control tab. For example, with the tab top at 1500, a 60 px
	 * label and 3 rates, y = 1500 - 180 + 30 = 1350.
	 */
	private void showSelectResolutionDialog(View view) {

		if (videoPresenter.getRateList() != null) {
			final int rateSize = videoPresenter.getRateList().size();
			if (rateSize > 0) {

				int[] controlLocation = new int[2];
				relPlayControlTab.getLocationOnScreen(controlLocation);
				int[] resolutionLocation = new int[2];
				view.getLocationOnScreen(resolutionLocation);

				ResolutionPopupWindow popupWindow = new ResolutionPopupWindow(
						getActivity(), view.getWidth(), view.getHeight()
								* rateSize, videoPresenter.getRateList());

				popupWindow
						.setListener(VideoPlayerFragment.this);
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						resolutionLocation[0],
						controlLocation[1] - view.getHeight() * rateSize + 30);
			}
		}
	}

	// 分辨率切换过程中不能操作云台
	public void onEventMainThread(SwitchPixelBean switchPixelBean) {
		// Blocks the bottom tool row while the stream switches resolution; the next key frame
		// unblocks it again.
		if (switchPixelBean != null) {
			setIsInterceptTouchEvent(true);
		}
	}

	/**
	 * volatile because the recording thread reads both the flag and the thread field while the UI
	 * thread changes them.
	 */
	private volatile boolean isStartRecord = false;
	private volatile Thread recordThread;
	private int recordVideoCount = 1;
	private int recordBtnClickCount = 0;

	private void setVoiceBg() {

		setVoiceControlBg(false);
		voiceControlClickCount = 0;
	}

	// 选择不同分辨率
	@Override
	public void onDefinitionClick(int position, String rateName) {
		// The chosen index is cached per device serial number, so the next visit starts at the
		// same rate. The timeout clock restarts because the stream is started again.
		CacheManager.setRateValue(videoPresenter.getDeviceSN(), position,
				activity);
		startTime = System.currentTimeMillis();
		isTimeOut = false;
		setVoiceBg();
		setCurrentRate(rateName);
		changeRate(position);

	}

	private void setCurrentRate(String rateName) {
		tvSelectPIX.setText(rateName);
	}

	/**
	 * The current stream is quit before the new rate is requested, with the loading overlay shown
	 * in the meantime.
	 */
	private void changeRate(int position) {
		videoLoadingAnim();
		videoPresenter.quit(false, channelIndex);
		videoPresenter.changeRate(position, surfacePlayVideo);
	}

	/**
	 * Landscape goes full screen and hides the bottom bar; portrait reverses both. Other
	 * orientations change nothing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			layBottom.setVisibility(View.GONE);

		}
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			activity.getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			layBottom.setVisibility(View.VISIBLE);
		}

	}

	// 上一个月
	private void setLastTime() {

		// Moves the calendar back one month and shows that month's title.
		tvYearMonth.setText(calSelectTimeView.clickLeftMonth());
		calSelectTimeView.curPointMonth("");
	}

	// 下一个月
	private void setNextTime() {

		tvYearMonth.setText(calSelectTimeView.clickRightMonth());
		calSelectTimeView.curPointMonth("");

	}

    // 设置设备
	private DeviceSetFragment deviceSetFragment;

	/**
	 * The settings page is added over the whole activity content while this fragment is hidden, so
	 * the player keeps its state beneath it.
	 */
	private void setDeviceInfo() {

		deviceSetFragment = DeviceSetFragment.newInstance();
		deviceSetFragment.DeviceVersionName(videoPresenter.getCurrentDeviceVersion(),videoPresenter.getDeviceName());
		deviceSetFragment.setchannelNum(ClientModel.getClientModel().mCurDevice.getChannelNum());
		deviceSetFragment.isShareDevice(isshare);

		deviceSetFragment.setDeviceIsOpenListenter(new DeviceSetFragment.DeviceIsOpenListenter() {
			@Override
			public void getDeviceOpen(boolean isDeviceOpen) {
			}
		});

		Utils.hideAndAddFragment(getFragmentManager(), this, deviceSetFragment,
				android.R.id.content, "deviceSetFragment", true);

	}

	/**
	 * relBottomTool takes every touch meant for its children while the flag is true, which keeps
	 * the bottom controls inert during loading, pauses and resolution changes.
	 */
	private void setIsInterceptTouchEvent(boolean isInterceptTouchEvent) {
		relBottomTool.setIntercept(isInterceptTouchEvent);
	}

	/**
	 * Arrives after a preset photo was saved; the progress view is hidden and the matching slot
	 * gets the photo.
	 */
	public void onEventMainThread(LocationBean locationBean) {
		layAddPositionProgress.setVisibility(View.GONE);
		refreshLocationImg(locationBean);
	}

	/**
	 * Any reply, even an empty one, stops the timeout poll. Only a non-empty list replaces the
	 * slots, and the adapter is rebuilt around it.
	 */
	public void onEventMainThread(FacilityBean facilityBean) {
		layAddPositionProgress.setVisibility(View.GONE);
        IsRunQueryPresettingBitIs=false;
		if (facilityBean != null && facilityBean.list !=null && facilityBean.list.size() != 0) {
			locationImgList = facilityBean.list;
			Utils.printLog("hb", "查询预置位返回：" + locationImgList.size());
			setGradViewStyle(locationImgList.size());
			showPositionAdapter = new ShowPositionAdapter(activity,
					Collections.unmodifiableList(locationImgList), this);
			gvShowPosition.setAdapter(showPositionAdapter);
		}

	}

	/**
	 * Finds the slot whose position equals the returned index, gives it the photo path and marks
	 * it as set, then redraws the grid. A failed bean, or a missing or empty list, changes
	 * nothing.
	 */
	private void refreshLocationImg(LocationBean locationBean) {
		if (locationBean != null && locationBean.isSuccess
				&& locationImgList != null && locationImgList.size() != 0) {

			int len = locationImgList.size();
			for (int i = 0; i < len; i++) {
				LocationBean bean = locationImgList.get(i);
				Utils.printLog("hb", "预置位添加成功返回 bean.position="
						+ bean.position + " locationBean.index="
						+ locationBean.index);
				if (bean.position == locationBean.index) {// 设置有对应图片的预置位可以空跑位
					bean.imgUrl = locationBean.imgUrl;
					Utils.printLog("hb", "当前预置位添加图片："
							+ bean.imgUrl
							+ " 大小："
							+ new File(bean.imgUrl).length());
					bean.isAddLocation = true;
					break;
				}
			}
			showPositionAdapter.setList(locationImgList);
			showPositionAdapter.notifyDataSetChanged();
			videoPresenter.setFacility("1", locationBean.index+"", null, null, null);
		}
	}

	/**
	 * Only ever shows the TF-card button; a later bean that says it is not supported does not hide
	 * it again.
	 */
	public void onEventMainThread(TFCardBackPlayBean tfCardBackPlayBean) {
		if (tfCardBackPlayBean != null) {
			isSupportTFCardBackPlay = tfCardBackPlayBean.isSupportTFCardBackPlay;
			Utils.printLog("hb", "是否支持TF卡回放：" + isSupportTFCardBackPlay);
			if (tfCardBackPlayBean.isSupportTFCardBackPlay) {
				btnIPCBackPlayer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Used both for the check on entry and for later changes. When privacy is on, the whole page
	 * is blocked and a half-transparent overlay is shown.
	 */
	public void onEventMainThread(PrivacyPatternBean bean) {
		if (bean != null && bean.isPrivacyPattern) {
			Utils.printLog("hb", "设备进入隐私模式!");
			if(bean.isOpen){
				layParent.setIntercept(true);
				relPrivateModel.setVisibility(View.VISIBLE);
				relPrivateModel.setAlpha(0.5f);
			}else{
				layParent.setIntercept(false);
				relPrivateModel.setVisibility(View.GONE);
			}

		}

	}

	private Animation showAnimPlayBack;
	private Button btnIPCBackPlayer;
	private NvrBean currentNvrBean;
	private int ipcClickCount = 0;
	private boolean isOpenIPCCloudStorage = false;
	private boolean isSupportTFCardBackPlay = false;
	/**
	 * isTimeOut set to true stops the key-frame timeout check. It is set on the first key frame,
	 * after a timeout, and on resume; play, refresh, rate change and recorded playback clear it
	 * again together with startTime.
	 */
	private boolean isTimeOut = false;
	private long startTime;
	private long endTime;

	/**
	 * Every callback updates the speed label. The first callback also decides, once, whether the
	 * playback controls are shown. Key-frame callbacks unlock the screen, while the others count
	 * toward the load timeout.
	 */
	public void onEventMainThread(PlayVideoCallbackBean bean) {

		if (bean != null) {

			setDownSpeed(bean.downloadSpeed);

			if (!isHidePlayTime) {
				if (!videoPresenter.isNVRDevice()) {
					isOpenIPCCloudStorage = videoPresenter.isOpenCloudStorage();
					Utils.printLog("hb", "当前IPC设备是否开通云存储："
							+ isOpenIPCCloudStorage);
					if (!videoPresenter.isOpenCloudStorage()) {
						hidePlayBackControl(false);
					} else {
						// 如果是分享IPC设备 隐藏
						if (videoPresenter.isShareIPCDevice()) {
							hidePlayBackControl(false);
						} else if (videoPresenter.isIPCDevice()
								&& videoPresenter.isOpenCloudStorage()) {
							hidePlayBackControl(true);
						}
					}

				}
				isHidePlayTime = true;
			}

			if (bean.isReceKeyFrame) {
				Utils.printLog("hb", "关键帧已返回.....");
				Utils.printLog("dd","改设备是否为共享设备 "+videoPresenter.isShareDevice()+" 是否支持对讲："+videoPresenter.getCurrentDevice().getSharedIntercomSwitch());
                // Shared devices get talk back only when the owner enabled shared intercom, shown
                // by a switch value of 1.
                if(videoPresenter.isShareDevice() && videoPresenter.getCurrentDevice().getSharedIntercomSwitch() == 1){//共享设备且支持对讲
						btnTalk.setVisibility(View.VISIBLE);
						btnTalk.setBackgroundResource(R.drawable.select_device_player_talk);
						btnTalk.setOnTouchListener(this);//设置按钮点击事件
                }
				if(!UIHelper.getIsSupport(activity.getApplicationContext(),"preset_position")){//设备不支持预置位
					layAddPosition.setVisibility(View.GONE);
				}

				isCanPlay=true;
				setBtnEnable();

				if(UIHelper.getIsSupport(activity.getApplicationContext(),"preset_position")){//设备支持预置位
					if (isSupportPresettingBit()) {
						videoPresenter.queryFacility();
					}
				}

				// Pinch zoom is sent to the camera only when the device reports zoom state 1.
				// onTouch also checks the physical_zoom flag.
				isSupportPhysicsZoom=(videoPresenter.getCurrentDevice().getZoomState() == 1);
				Utils.printLog("hb", "是否支持物理变焦 " + isSupportPhysicsZoom+" 设备SN:"+videoPresenter.getCurrentDevice().getDeviceSN());

				isTimeOut = true;

				if(!videoPresenter.isShareDevice()){//共享的设备不要显示图层
					Utils.printLog("hb", "图层显示...");
					initVideoGuideLayout();
				}
				setIsInterceptTouchEvent(false);

				videoLoadingSuccess();

				// 第一次收到关键帧时，NVR或支持TF卡回放的IPC查询回放时间列表
				if (!isReceKeyFrame && (videoPresenter.isNVRDevice() || videoPresenter.isIPCDevice()&& isSupportTFCardBackPlay)) {
					Utils.printLog("hb", "查询NVR,IPC回放历史列表是否支持TF卡回放：" + isSupportTFCardBackPlay);
					sendQueryNvrBackTimeRequest();
					isReceKeyFrame = true;
				}

			} else {
				// 等待关键帧超时,超时提示加载失败
				if (isTimeOut) {
					return;
				}
				// execTime is counted in whole seconds with integer division, so a callback 29.9 s
				// after startTime gives 29 and is let through, and one at 30.2 s gives 30 and
				// fails the load.
				endTime = System.currentTimeMillis();
				monitorKeyFrame(bean);

			}
		}
	}

	private void monitorKeyFrame(PlayVideoCallbackBean bean) {
		long execTime = (endTime - startTime) / 1000;
		Utils.printLog("hb", "开始时间：" + startTime + " 结束时间：" + endTime
				+ " 超时时间：" + execTime);
		if (execTime >= MAX_TIMEOUT) {
			sendInitFailMsg();
			isTimeOut = true;
		}
	}

	/**
	 * Despite its name, true shows the calendar label and the sliding time panel, and false
	 * removes both.
	 */
	private void hidePlayBackControl(boolean isVisible) {
		tvCalendar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		if (isVisible) {
			relPlayTimeSelect.setVisibility(View.VISIBLE);
			relPlayTimeSelect.startAnimation(showAnimPlayBack);
		} else {
			relPlayTimeSelect.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(ZoomBean bean) {
		if (bean != null && bean.isZoom) {
			Utils.printLog("hb", "手势缩放请求已完成!");
		}
	}

	/**
	 * A capture reply goes to the handler with its file name, and share results open the share
	 * popup or report the error. Any bean with isSuccess false, whatever its requestId, shows the
	 * load-failed view.
	 */
	public void onEvent(VideoBean bean) {
		if (bean != null && !TextUtils.isEmpty(bean.requestId)) {
			if (!bean.requestId.equals("pauseplayer") && bean.requestId.equals("capturescreen")) {
				Utils.printLog("hb", "onEvent--当前截图文件名："+bean.fileName);
				sendCaptureMsg(bean.fileName);
			}
			if (bean.jShareThird != null) {
				JShareThird jShareThird = bean.jShareThird;
				if (bean.isShareUrl) {
					sentShowSharePopWindow(jShareThird);
				}else {
                  setShareUrlFail();
				}
				bean.jShareThird = null;
			}

			if (!bean.isSuccess) {
				sendInitFailMsg();
			}
		}
	}

	/**
	 * The send helpers below each wrap one message code, and their view work is done by the
	 * matching case in handler.
	 */
	private void sendQueryNvrBackTimeRequest() {
		Message msg = new Message();
		msg.what = QUERY_NVR_BACK_TIME;
		handler.sendMessage(msg);
	}

	private void sentShowSharePopWindow(JShareThird jShareThird) {
		Message msg = new Message();
		msg.what = SHOW_SHARE_POPWINDOW;
		msg.obj = jShareThird;
		handler.sendMessage(msg);
	}
	private void setShareUrlFail(){
		Message msg = new Message();
		msg.what=SHOW_SHARE_FAIL;
		handler.sendMessage(msg);
	}

	private void setDownSpeed(String speed) {
		Message msg = new Message();
		msg.what = SHOW_SPEED;
		msg.obj = speed;
		handler.sendMessage(msg);
	}

	private void videoLoadingSuccess() {
		Message msg = new Message();
		msg.what = VIDEO_LOADING_SUCCESS;
		handler.sendMessage(msg);
	}

	private void sendInitFailMsg() {
		Message msg = new Message();
		msg.what = VIDEO_LOADING_FAIL;
		handler.sendMessage(msg);
	}

	private void sendSetPlayStateMsg() {
		Message msg = new Message();
		msg.what = SET_PLAY_STATE;
		handler.sendMessage(msg);
	}

	private void sendCaptureMsg(String fileName) {
		Message msg = new Message();
		msg.obj = fileName;
		msg.what = CAPTURE_SUCCESS;
		handler.sendMessage(msg);
	}

	private void videpLoadingFail() {
		relPlayInitFail.setVisibility(View.VISIBLE);
	}

	/**
	 * Only asks the presenter to capture. The saved file name comes back through
	 * onEvent(VideoBean) with requestId "capturescreen".
	 */
	private void captureScreen() {
		videoPresenter.setCaputreVideoName();

	}

	/**
	 * Online devices quit the stream with the capture flag set. The preset poll is stopped, and
	 * the whole activity is finished, not just this fragment.
	 */
	private void back() {

		if (is_online) {
			isPrintScreen = true;
			Utils.printLog("hb", "退出视频播放状态...");
			videoPresenter.quit(isPrintScreen, channelIndex);
		}
		IsRunQueryPresettingBitIs=false;
		activity.finish();

	}

	/**
	 * A device counts as having presets when it can turn horizontally or vertically, shown by a
	 * rotation state of 1. With no presenter or device the answer is false.
	 */
	private boolean isSupportPresettingBit() {
		boolean isSupport = false;
		if (videoPresenter != null && videoPresenter.getCurrentDevice() != null) {
			// 是否支持云台控制（含预置位）
			int horizontalSupport=videoPresenter.getCurrentDevice().getHorizontalRotationState();
			Utils.printLog("hb","是否支持云台控制（含预置位）横向"+horizontalSupport+" 纵向："+ videoPresenter.getCurrentDevice().getVerticalRotationState());

			if(horizontalSupport == 1 || videoPresenter.getCurrentDevice().getVerticalRotationState()==1){
				isSupport = true;
			}

		}
		return isSupport;
	}

	/**
	 * The rateIndex argument receives the resolution entry's rate_value chosen in initData.
	 */
	private void play(int rateIndex, int channelIndex) {
		videoLoadingAnim();
		videoPresenter.play(surfacePlayVideo, rateIndex, channelIndex);
	}

	private void refresh( int rateIndex, int channelIndex) {
		videoLoadingAnim();
		videoPresenter.refresh(surfacePlayVideo, rateIndex, channelIndex);
	}

	private void pause() {
		videoPresenter.pause();

	}

	private void setPlayStateIsEnable(boolean isClickable) {
		cbPlayState.setEnabled(isClickable);
	}

	/**
	 * Unchecking play also stops a clip being recorded and blocks the tool row. Checking it goes
	 * back to live with today's date before resuming.
	 */
	@Override
	public void onCheckedChanged(CompoundButton cbView, boolean isCheck) {
		switch (cbView.getId()) {
		case R.id.cbPlayState://播放或停止
			if (isCheck) {
				setIsInterceptTouchEvent(false);
				tvSelectPIX.setVisibility(View.VISIBLE);
				// 设置初始时间
				setSelectDate(new Date());
				playBackTimeDate = new Date();
			} else {
				// 如果是录制状态，关闭录制
				if (isStartRecord) {
					cancelRecordVideo();
				}
				// 停止播放阻止事件
				setIsInterceptTouchEvent(true);
			}
			Utils.printLog("hb", "当前播放状态：" + isCheck);
			setPlayState(isCheck);
			break;
		case R.id.cbZoom://横竖屏
			changeScreenOrientation(isCheck);
			break;
		default:
			break;
		}
	}

	/**
	 * 控制声音
	 * 
	 * @param status
	 *            true:关闭
	 */
	private void controlVoice(boolean status) {
		if (!status) {
			openVoice();
		} else {
			closeVoice();
		}
	}

	private void openVoice() {
		videoPresenter.openVoice();
	}

	private void closeVoice() {
		videoPresenter.closeVoice();
	}

	/**
	 * 设置播放状态
	 * 
	 * @param status
	 *            true：播放状态
	 */
	private void setPlayState(boolean status) {
		// Resuming sets the timeout flag first, so a stream that comes back without a quick key
		// frame is not reported as failed.
		if (status) {
			isTimeOut = true;
			videoPresenter.resumePlay();
		} else {
			pause();
		}

	}

	/**
	 * Seconds, compared with the whole-second wait in monitorKeyFrame.
	 */
	private final int MAX_TIMEOUT = 30;

	private void changeScreenOrientation(boolean status) {
		if (status) {
			setLandscape();

		} else {
			setPortrait();

		}

	}

	/**
	 * The orientation is requested only if it differs, so an unchanged state does not ask for a
	 * new configuration.
	 */
	private void setLandscape() {
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	private void setPortrait() {
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private Calendar calPlayBackTime = Calendar.getInstance();

	/**
	 * timestamp is in epoch milliseconds. The live stream is quit before recorded playback starts,
	 * and the loading overlay covers the switch.
	 */
	private void playBackCurVideo(long timestamp, boolean isCloudBackPlay) {
		videoLoadingAnim();
		videoPresenter.quit(false, channelIndex);
		videoPresenter.playBackCurVideo(surfacePlayVideo, timestamp, 1, isCloudBackPlay);
	}

	/**
	 * Back works the same as the back icon: quit the stream and finish the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * The label always ends in ":00", so 9 and 5 show "09:05:00". Hiding waits 500 ms, so the
	 * final time stays readable for a moment after the drag ends.
	 */
	private void showPlayBackTime(final boolean isVisible, int hour, int minute) {
		tvPlayBackTime.setText(String.format("%02d", hour) + ":"
				+ String.format("%02d", minute) + ":00");

		if (!isVisible) {
			tvPlayBackTime.postDelayed(new Runnable() {

				@Override
				public void run() {
					tvPlayBackTime.setVisibility(isVisible ? View.VISIBLE
							: View.GONE);
				}
			}, 500);
		} else {
			tvPlayBackTime
					.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	private Date playBackTimeDate = new Date();

	/**
	 * Called repeatedly while the time bar is dragged; it only updates the floating time label.
	 */
	@Override
	public void changingTime(int hour, int minute) {

		showPlayBackTime(true, hour, minute);
	}

	@Override
	public void startChangeTime(int hour, int minute) {

	}

	/**
	 * Rate and sound controls are hidden because the stream is switching to recorded video. On the
	 * current day, with the clock at 14:30, the value 14:29 plays, 14:30 and 15:00 are rejected,
	 * and 13:59 plays.
	 */
	@Override
	public void overChangeTime(int hour, int minute) {

		tvSelectPIX.setVisibility(View.INVISIBLE);
		imgPlayVoice.setVisibility(View.INVISIBLE);

		showPlayBackTime(false, hour, minute);

		// On the current day a time at or after the current minute is rejected.
		if (isCurrentDay()) {
			int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);

			if (hour == currentHour) {
               if(minute >= currentMinute){
				   return;
			   }
			}

            if(hour >currentHour){
            	return;
			}
		}
		// The picked hour and minute are applied to the date chosen last in the calendar, or to
		// today if none was chosen.
		calPlayBackTime.setTime(playBackTimeDate);
		calPlayBackTime.set(Calendar.MONTH, calPlayBackTime.get(Calendar.MONTH));
		calPlayBackTime.set(Calendar.HOUR_OF_DAY, hour);
		calPlayBackTime.set(Calendar.MINUTE, minute);

		if (timeBar != null) {
			timeBar.setTime(hour, minute);

		}
		// The play checkbox is hidden during recorded playback on IPC devices; refreshVideo brings
		// it back.
		if(videoPresenter.isShareIPCDevice() || videoPresenter.isIPCDevice()){
			cbPlayState.setVisibility(View.INVISIBLE);
			if(videoPresenter.isIPCDevice() && isSupportTFCardBackPlay){
				isCloudBackPlay = false;
			}else if(videoPresenter.isIPCDevice() && !isSupportTFCardBackPlay){
				isCloudBackPlay = true;
			}
		}
		startTime = System.currentTimeMillis();
		isTimeOut = false;
		playBackCurVideo(
				calPlayBackTime.getTime().getTime(),isCloudBackPlay);

	}

	/**
	 * Read in onDestroy to tell the device list whether this device ever showed video.
	 */
	boolean  isCanPlay=false;

	private int getPlayBackTime(long timestamp) {
		return (int) (timestamp / 1000);
	}

	@Override
	public void overTime() {

	}

	@Override
	public void playrealtime() {

	}

	private ImageView imgReturn;
	private ImageView imgDeviceOpenSet;
	private TextView tv_privatemodel;
	private RelativeLayout relPrivateModel;
	
	/**
	 * The image is scaled, rotated about its scaled centre, and moved so that centre lands on the
	 * gesture focus. For example, a width of 1000 at factor 0.4 puts the centre at 200, and a
	 * focus x of 540 shifts it by 340.
	 */
	private void setDigitalZoom(View view) {
		float scaledImageCenterX = (mImageWidth * mScaleFactor) / 2;
		float scaledImageCenterY = (mImageHeight * mScaleFactor) / 2;

		mMatrix.reset();
		mMatrix.postScale(mScaleFactor, mScaleFactor);
		mMatrix.postRotate(mRotationDegrees, scaledImageCenterX,
				scaledImageCenterY);
		mMatrix.postTranslate(mFocusX - scaledImageCenterX, mFocusY
				- scaledImageCenterY);

	}

	/**
	 * The string "error" disables talk for the rest of this screen. The tick timer stops and the
	 * bar is hidden, so the countdown does not keep running.
	 */
	public void onEventMainThread(String recordStatus) {
		if (!TextUtils.isEmpty(recordStatus)) {
			Utils.printLog("hb", "收到录音异常消息:" + recordStatus);

			if (recordStatus.equals("error")) {// 录音失败
				btnTalk.setEnabled(false);
				btnTalk.setOnTouchListener(null);
				stopTimer();
				progressbar.setVisibility(View.INVISIBLE);
				Toast.makeText(activity, R.string.recored_fail_tip,
						 Toast.LENGTH_SHORT).show();
			}
		}
	}

	private RecordRenderer mRecordRenderer;
	private boolean isSendTalk;
	private CheckBox cbZoom;
	private TextView tvDeviceTitle;

	/**
	 * A false return for the surface still lets its own onTouchEvent run. Because the surface is
	 * clickable and long-clickable, it takes ACTION_DOWN, so the later moves and the tap click
	 * keep arriving here.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (view.getId()) {
		case R.id.surfacePlayVideo:

			// 物理模式变焦
			if (isSupportPhysicsZoom) {
				if(UIHelper.getIsSupport(activity.getApplicationContext(),"physical_zoom")){//支持物理变焦
					mScaleDetector.onTouchEvent(motionEvent);
				}

			}

			// Simplified, this breaks only for a shared device whose pan-tilt switch is not 1, so
			// gestures cannot move a camera the owner has not shared for control.
			if(videoPresenter.isShareDevice() && (!videoPresenter.isShareDevice() || videoPresenter.getCurrentDevice().getSharedPantiltSwitch()!=1)){
				break;//这个手势时间没有权限
			}
			Utils.printLog("dd","是否共享设备："+videoPresenter.isShareDevice()+" 是否支持云台控制："+videoPresenter.getCurrentDevice().getSharedPantiltSwitch());
			return gestureScanner.onTouchEvent(motionEvent);
		case R.id.btnTalk:
			handleRecorderEvent(motionEvent.getAction(), motionEvent);
			break;

		}

		return false;
	}

	/**
	 * Only the last step factor of the gesture, saved by ScaleListener, decides the direction. A
	 * pinch ending on a step of 1.02 sends one zoomIn, and 0.98 sends one zoomOut.
	 */
	private void handleGestureScale(float scale) {
		Utils.printLog("hb", "缩放倍数：" + scale);
		if (scale > 1.0) {
			Utils.printLog("hb", "zoomIn");
			videoPresenter.zoomIn();
		} else if (scale < 1.0) {
			Utils.printLog("hb", "zoomOut");
			videoPresenter.zoomOut();

		} else {
			// 等于1.0时 不变
		}
	}

	/**
	 * A press resets the 60-tick countdown and the bar before the timer starts. The release stops
	 * the timer and then sends or drops the clip.
	 */
	private void handleRecorderEvent(int aciton, MotionEvent event) {
		switch (aciton) {
		case MotionEvent.ACTION_DOWN:
			// 启动线程录音

			Utils.printLog("hb", "按下录音键....");
			Toast toast = Toast.makeText(activity,
					R.string.recored_tip,  Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 50);
			toast.show();
			isSendTalk = true;

			progressbar.setVisibility(View.VISIBLE);
			waitTime = SpeakerTime;

			// A new recorder thread is started only when the earlier run has ended, so two threads
			// never share the same RecordRenderer.
			if (mRecordRenderer.isRealExit()) {
				new Thread(mRecordRenderer).start();
			}

			initProcessBar();
			initTimer();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			tvRecordTip.setVisibility(View.GONE);
			progressbar.setVisibility(View.GONE);
			Utils.printLog("hb", "松开录音键调用stopTimer()");
			stopTimer();
			// Y is relative to the button, so lifting the finger more than 100 px above its top
			// edge cancels. Lifting at -150 drops the clip, while -50 or any point over the button
			// sends it.
			if(event.getY()<-100){
				Utils.printLog("hb","取消录音");
				//取消
				Toast toast2 = Toast.makeText(activity,
						R.string.record_cancel,  Toast.LENGTH_SHORT);
				toast2.setGravity(Gravity.CENTER_HORIZONTAL, 0, 50);
				toast2.show();
				mRecordRenderer.cannelRecord();
			}else {
				Utils.printLog("hb","完成录音");
				// 完成录音

				mRecordRenderer.stopRecord();
			}

			break;

		}

	}

	/**
	 * Null or empty clips are never passed to speak.
	 */
	private void sendRecordFile(byte[] audioByte) {

		if (audioByte != null && 
				audioByte.length > 0) {
			videoPresenter.speak(audioByte, audioByte.length);
		}
	}

	@Deprecated
	private byte[] getRecordFile() {
		File file = new File(recordFileName);
		byte[] bytes = null;
		InputStream input = null;
		try {
			input = new FileInputStream(file);

			bytes = new byte[(int) file.length()];
			input.read(bytes);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}

	/**
	 * Receives the finished clip through the OnAudioRecordListener callback. A non-null clip is
	 * passed on to sendRecordFile, and the toast says it was sent.
	 */
	@Override
	public void onAudioRecord(byte[] audioByte) {

		if (audioByte != null) {
			Utils.printLog("hb", "录音文件大小：" + audioByte.length);
			Utils.printLog("hb", "发送....");
			sendRecordFile(audioByte);

			Toast toast = Toast.makeText(activity, R.string.record_send,  Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 50);
			toast.show();

		}

	}

	/**
	 * Writes the bytes to one fixed file on external storage, replacing any earlier copy.
	 */
	private void createAudioFile(byte[] audioByte) {

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(Utils.getSDPath() + File.separator
					+ "tallanor_audio.pcm");
			fos.write(audioByte);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 缩放和移动
	private MoveGestureDetector mMoveDetector;
	private ScaleGestureDetector mScaleDetector;
	private ShoveGestureDetector mShoveDetector;
	private RotateGestureDetector mRotateDetector;
	private ImageView imgBackPause;
	private Matrix mMatrix = new Matrix();
	/**
	 * The scale factor starts at 0.4 and ScaleListener keeps it between 0.1 and 10.
	 */
	private float mScaleFactor = 0.4f, mRotationDegrees = 0.f;
	private float mFocusX = 0.f, mFocusY = 0.f;
	private int mAlpha = 255;
	private int mImageWidth, mImageHeight;
	private float scale;

	/**
	 * For example, mScaleFactor goes from 0.4 to 0.6 to 0.9 over two steps of 1.5, and the clamp
	 * stops it from leaving the range from 0.1 to 10.
	 */
	private class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			scale = detector.getScaleFactor();
			mScaleFactor *= detector.getScaleFactor();
			mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
			Utils.printLog("hb", "手势缩放中..." + detector.getScaleFactor());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// 手势缩放开始
			Utils.printLog("hb", "手势开始缩放.");
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// 手势缩放结束时
			handleGestureScale(scale);
		}

	}

	/**
	 * Subtracting the delta turns the image in the opposite direction to the detector's angle
	 * change.
	 */
	private class RotateListener extends
			RotateGestureDetector.SimpleOnRotateGestureListener {
		@Override
		public boolean onRotate(RotateGestureDetector detector) {
			mRotationDegrees -= detector.getRotationDegreesDelta();
			return true;
		}
	}

	/**
	 * Adds each finger shift to the focus point that setDigitalZoom moves the image towards.
	 */
	private class MoveListener extends
			MoveGestureDetector.SimpleOnMoveGestureListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			PointF d = detector.getFocusDelta();
			mFocusX += d.x;
			mFocusY += d.y;

			return true;
		}

		@Override
		public boolean onMoveBegin(MoveGestureDetector detector) {
			// 手势移动开始
			Utils.printLog("hb", "手势移动开始");
			return true;
		}

		@Override
		public void onMoveEnd(MoveGestureDetector detector) {

			// 手势移动结束时
			Utils.printLog("hb", "手势移动结束");
		}
	}

	/**
	 * Keeps mAlpha in the range 0 to 255; 250 plus a shove of 20 gives 255.
	 */
	private class ShoveListener extends
			ShoveGestureDetector.SimpleOnShoveGestureListener {
		@Override
		public boolean onShove(ShoveGestureDetector detector) {
			mAlpha += detector.getShovePixelsDelta();
			if (mAlpha > 255) {
				mAlpha = 255;
			} else if (mAlpha < 0)
				mAlpha = 0;
			return true;

		}
	}

	// 手势事件

	@Override
	public boolean onDown(MotionEvent motionEvent) {

		// Returning false is fine here because onTouch already lets the surface take ACTION_DOWN
		// itself.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionEvent) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2,
			float v, float v2) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent motionEvent) {

	}

	/**
	 * Needs a drag of more than 100 px, and the horizontal checks come first. A drag from x 500 to
	 * 350 moves left by 5, even if it went further up or down. Shorter drags send nothing but
	 * still count as handled.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int moveStep = MOVE_CAMERA_STEP;

		float beginX = e1.getX();
		float endX = e2.getX();
		float beginY = e1.getY();
		float endY = e2.getY();

		if (beginX - endX > 100 && (Math.abs(velocityX) > 0)) {
			videoPresenter.moveLeft(moveStep);
		} else if (endX - beginX > 100 && (Math.abs(velocityX) > 0)) {
			videoPresenter.moveRight(moveStep);
		} else if (beginY - endY >100 && (Math.abs(velocityY) > 0)) {
			videoPresenter.moveUp(moveStep);
		} else if (endY - beginY > 100 && (Math.abs(velocityY) > 0)) {
			videoPresenter.moveDown(moveStep);
		}

		return true;
	}

	/**
	 * Called by the grid adapter when a preset slot's photo is set; the presenter takes the slot
	 * index and saves a frame for it.
	 */
	@Override
	public void setLocationImg(int index) {
		Utils.printLog("hb", "当前添加的预置位索引：" + index);
		videoPresenter.setLocationFileName(index);
	}

	@Override
	//执行预置位
	public void execFacility(String facility, String id) {
		// Passes the adapter's facility command and id through unchanged to run a preset.
		videoPresenter.setFacility(facility,id,null,null,null);
	}

	@Override
	//删除预置位
	public void delFacility(String facility, String id) {
		// Same pass-through as execFacility, used by the adapter to delete a preset.
		videoPresenter.setFacility(facility,id,null,null,null);
	}

	private ImageView imgDeviceShare;

	/**
	 * setIntercept(true) on the root blocks the whole page, as during privacy mode and the
	 * settings pause.
	 */
	private DefineLinearLayout layParent;// 页面根目录

}
