/*
 * Mutable message object whose public fields cover playback, sharing, audio, rate and error
 * details; a sender fills only what its case needs and the rest keep Java defaults (false, 0 or
 * null). It has no methods, so nothing enforces which fields belong together.
 */
package com.dramerio.entity;

import android.view.SurfaceView;

import com.tallanor.client.sdk.JShareThird;

import java.util.List;

public class VideoBean {
	public int channelIndex;
	public boolean isPlayBack;
	public boolean isPlay;
	public String controlCmd;
	public String recordFilePath;
	public String requestId;
	public String sharePassword;
	public String shareAppName;
	public int backType;
	public long backTime;
	public boolean isPrintScreen;
	public int startIndex;
	public boolean isCloudBackPlay;
	public int startTimeUtc;
	public int endTimeUtc;

	public int errorcode;
	public boolean isSuccess;
	public boolean isChangeRate;
	public boolean isPause;

	public String index; 
	public String downloadSpeed;
	/**
	 * Kept separately from audiodata; nothing ties this length to the array's actual size.
	 */
	public int audioLen;
	public byte[] audiodata;
	public int shareTime;
	public boolean isShareUrl;
	public String fileName;
	public boolean isQuit;
	public int rateGroup;
	public String errorMessage;

	public String oemId;
	public String x;
    public String y;
    public String z;
    public int step;

    public JShareThird jShareThird;
	/**
	 * Field name starts with an uppercase letter; refer to it exactly as Rates.
	 */
	public List<RateBean> Rates;
	
	public SurfaceView surfaceView;

	public String value;

    public String version;
}
