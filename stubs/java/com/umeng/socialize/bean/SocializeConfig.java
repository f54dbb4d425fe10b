/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.bean.SocializeConfig, which no registry serves.
 * Only the members the app calls. It keeps the platforms the app removes from the share panel.
 */
package com.umeng.socialize.bean;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {

	private final Set<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);

	public void removePlatform(SHARE_MEDIA... platforms) {
		removed.addAll(Arrays.asList(platforms));
	}
}
