/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.QZoneSsoHandler, which no registry serves.
 * Only the members the app calls. The Qzone platform handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}
}
