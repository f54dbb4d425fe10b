/*
 * Every method returns void, so a caller learns each outcome only by subscribing to the bean types
 * that are posted, such as ZoomBean after a zoom step.
 */
package com.dramerio.model;

import android.view.SurfaceView;

import com.dramerio.entity.VideoBean;

/**
 * Live view, playback and camera control of the current device. Results are posted on EventBus
 * (VideoBean, ZoomBean, LocationBean, NvrBean).
 */
public interface IVideoPlayerModel {
	public void play(VideoBean videoBean);

	public void changeRate(int rateGroup, SurfaceView surfaceView);

	public void playBack(VideoBean videoBean);

	public void openVoice();

	public void closeVoice();

	public void quit(boolean isScreenshot, int index);

	public void pause();

	public void refresh(VideoBean videoBean);

	public void setCaputreVideoName();

	public void speak(VideoBean videoBean);

	public void moveUp(VideoBean videoBean);

	public void moveDown(VideoBean videoBean);

	public void moveLeft(VideoBean videoBean);

	public void moveRight(VideoBean videoBean);

	public void getShareUrl(String appName, int shareTime, String pwd);

	public void stopMove();

	public void queryNVRHistory(int startTime, int endTime, SurfaceView surfaceView);

	public void pausePlay();

	public void resumePlay();

	public void queryFacility();

	public void setFacility(VideoBean videoBean);

	/**
	 * strFilePath names the file the recording is written to; stopRecord ends that recording.
	 */
	public void startRecord(String strFilePath);

	public void stopRecord();

	/**
	 * zoomIn and zoomOut each make one step, and the outcome of each step arrives as a ZoomBean.
	 */
	public void zoomIn();

	public void zoomOut();
}
