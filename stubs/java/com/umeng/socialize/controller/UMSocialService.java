/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.controller.UMSocialService, which no registry serves.
 * Only the members the app calls. It keeps the share content it is given; the share panel itself is not rebuilt, so openShare does nothing.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;
	private String appWebSite;
	private final Map<SHARE_MEDIA, String> platformWebSites = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	public void setAppWebSite(String url) {
		appWebSite = url;
	}

	public void setAppWebSite(SHARE_MEDIA platform, String url) {
		platformWebSites.put(platform, url);
	}

	public void openShare(Activity activity, boolean forceStaticShare) {
	}
}
