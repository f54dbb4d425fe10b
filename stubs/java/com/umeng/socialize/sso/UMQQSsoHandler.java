/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.UMQQSsoHandler, which no registry serves.
 * Only the members the app calls. The QQ platform handler.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}
}
