/*
 * Plays one device's video in a full window on a SurfaceView through VideoPresenter, and a
 * spinning loading image stays up until the first key frame arrives. Playback news reaches the
 * screen as EventBus events handled on the main thread: download speed, key-frame arrival, pause
 * and resume requests, and session failure. Back quits the stream and finishes. onDestroy quits
 * again, stops the spinner and posts a SquareDeviceRefreshStateBean whose refresh flag says
 * whether a key frame was ever received.
 */
package com.dramerio.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerio.common.Utils;
import com.dramerio.entity.PauseInfoBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.entity.SquareDeviceRefreshStateBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.entity.VideoBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.VideoPresenter;

import dramerio.lg.R;

public class SquareVideoPlayerActivity extends AbstractBaseActivity implements
		View.OnClickListener {

	private VideoPresenter videoPresenter;
	private SurfaceView surfacePlayVideo;

	/**
	 * Channel passed to every play and quit call; nothing in this class changes it, so it stays 1.
	 */
	private int channelIndex = 1;

	private ImageView img_back;
	/**
	 * Static, so one value is shared by all instances and outlives the activity; initview and
	 * onConfigurationChanged set it from the orientation, and changeBtnCheck mirrors it on the
	 * checkbox.
	 */
	protected static boolean isFullScreen = false;
	private TextView tvDownSpeed;
	private String devicename;
	private TextView device_player_title;
	private ImageView imgLoading;
	private Animation loadingAnim;

	private RelativeLayout rel_content;
	private RelativeLayout relHeaderLayout;
	private RelativeLayout relPlayDeviceControl;
	private CheckBox play_screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or Android throws; the
		// full-screen flags hide the status bar from the start.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window window = getWindow();
		window.setFlags(flag, flag);
		setContentView(R.layout.activity_square_video_player);
		// Order matters: initview finds imgLoading and the title, initAnim builds loadingAnim,
		// initData creates the presenter and startPlay needs all of them.
		initview();
		initAnim();
		initData();

		startPlay();
	}

	private void startPlay() {
		videoLoadingAnim();
		// Starts stream 0 on channelIndex into the surface; the spinner keeps turning until a
		// PlayVideoCallbackBean reports a key frame.
		videoPresenter.play(surfacePlayVideo, 0, channelIndex);
	}

	private void initData() {
		videoPresenter = new VideoPresenter();
		EventBus.getDefault().register(this);
		devicename = getIntent().getStringExtra("devicename");
		device_player_title.setText(devicename);
	}

	private void initAnim() {
		loadingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.loading);
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnim.setInterpolator(lin);
	}

	private void cleanLoadingAnim() {
		imgLoading.clearAnimation();
		hideLoadingLayout();
	}

	private void videoLoadingAnim() {
		showLoadingLayout();
		imgLoading.startAnimation(loadingAnim);
	}

	private void showLoadingLayout() {
		imgLoading.setVisibility(View.VISIBLE);
	}

	private void hideLoadingLayout() {
		imgLoading.setVisibility(View.GONE);
	}

	/**
	 * Set true on the first key frame and never reset, so onDestroy reports whether any picture
	 * was received.
	 */
	boolean isCanPlay = false;

	@Override
	public void onDestroy() {
		// Quits with false here, while the back path quits with true before finishing, so a back
		// press leads to two quit calls.
		videoPresenter.quit(false, channelIndex);
		cleanLoadingAnim();

		SquareDeviceRefreshStateBean square = new SquareDeviceRefreshStateBean();
		square.refresh = isCanPlay;
		EventBus.getDefault().post(square);

		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// Back is consumed and routed through onActivityBack instead of the default finish.
			case KeyEvent.KEYCODE_BACK:
				onActivityBack();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initview() {
		play_screen = (CheckBox) findViewById(R.id.cb_play_screen);
		play_screen.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		surfacePlayVideo = (SurfaceView) findViewById(R.id.surfacePlayVideo);
		surfacePlayVideo.setOnClickListener(this);
		tvDownSpeed = (TextView) findViewById(R.id.tvDownSpeed);
		rel_content = (RelativeLayout) findViewById(R.id.rel_content);
		imgLoading = (ImageView) findViewById(R.id.imgLoading);
		device_player_title = (TextView) findViewById(R.id.device_player_title);
		relHeaderLayout = (RelativeLayout) findViewById(R.id.relHeaderLayout);
		relPlayDeviceControl = (RelativeLayout) findViewById(R.id.relPlayDeviceControl);

		// Landscape hides rel_content and counts as full screen, and portrait shows it; any other
		// orientation leaves both unchanged.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			isFullScreen = true;
			rel_content.setVisibility(View.GONE);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			// 竖屏
			isFullScreen = false;
			rel_content.setVisibility(View.VISIBLE);
		}
		changeBtnCheck();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onActivityBack();
			break;
		case R.id.surfacePlayVideo:
			// A tap on the video shows or hides the header and control bar together; if the header
			// is INVISIBLE, neither branch runs and nothing changes.
			if (relHeaderLayout.getVisibility() == View.GONE) {
				relHeaderLayout.setVisibility(View.VISIBLE);
				relPlayDeviceControl.setVisibility(View.VISIBLE);
				break;
			}
			if (relHeaderLayout.getVisibility() == View.VISIBLE) {
				relHeaderLayout.setVisibility(View.GONE);
				relPlayDeviceControl.setVisibility(View.GONE);
				break;
			}
			break;

		case R.id.cb_play_screen:
			changeScreen();
			break;
		}
	}

	public void onEventMainThread(PlayVideoCallbackBean videoBean) {
		if (videoBean != null) {
			// A null or empty speed string leaves the last shown speed in place.
			if (videoBean.downloadSpeed != null
					&& !"".equals(videoBean.downloadSpeed)) {
				tvDownSpeed.setText(videoBean.downloadSpeed);
			}

			// The first key frame stops the spinner and marks playback as possible for the refresh
			// event posted in onDestroy.
			if (videoBean.isReceKeyFrame) {
				Utils.printLog("hb", "关键帧已返回.....");
				isCanPlay = true;
				cleanLoadingAnim();
				hideLoadingLayout();
			}

		}

	}

	public void onEventMainThread(PauseInfoBean pauseInfoBean) {

		// An isPause of true resumes playback and false pauses it; a null bean is ignored.
		if (pauseInfoBean != null && pauseInfoBean.isPause == true) {
			Utils.printLog("hb", "恢复重新播放.....");

			videoPresenter.resumePlay();

		} else if (pauseInfoBean != null && pauseInfoBean.isPause == false) {
			videoPresenter.pause();
		}

	}

	public void onEventMainThread(VideoBean videoBean) {
	}

	/**
	 * 会话验证失效的回调
	 * 
	 * @param statusBean
	 */
	public void onEventMainThread(StatusBean statusBean) {
		login(statusBean);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Same orientation rule as initview, plus the full-screen window flag, which is set in
		// landscape and cleared in portrait.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isFullScreen = true;
			rel_content.setVisibility(View.GONE);
		}
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			// 竖屏
			this.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			isFullScreen = false;
			rel_content.setVisibility(View.VISIBLE);
		}
		changeBtnCheck();

	}

	public void changeScreen() { // 切换屏幕

		// Only an exact SENSOR_LANDSCAPE request flips to SENSOR_PORTRAIT; any other value, such
		// as SCREEN_ORIENTATION_UNSPECIFIED, goes to SENSOR_LANDSCAPE.
		if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	public void changeBtnCheck() { // 切换屏幕按钮状态
		if (isFullScreen == true) {
			play_screen.setChecked(true);
		} else {
			play_screen.setChecked(false);
		}
	}

	private void onActivityBack() {

		// Both branches quit with true and finish; if the orientation is neither landscape nor
		// portrait, back does nothing.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoPresenter.quit(true, channelIndex);
			finish();
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			videoPresenter.quit(true, channelIndex);
			finish();
		}
	}

}
