/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.weixin.controller.UMWXHandler, which no registry serves.
 * Only the members the app calls. The WeChat platform handler; setToCircle routes it to Moments.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appKey) {
		super(appId, appKey);
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
