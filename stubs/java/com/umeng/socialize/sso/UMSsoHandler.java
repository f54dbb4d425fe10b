/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.sso.UMSsoHandler, which no registry serves.
 * Only the members the app calls. A platform handler with its app id and key; addToSocialSDK records it among the added handlers.
 */
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.List;

public abstract class UMSsoHandler {

	private static final List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>();

	protected String appId;
	protected String appKey;

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void addToSocialSDK() {
		synchronized (handlers) {
			handlers.add(this);
		}
	}
}
