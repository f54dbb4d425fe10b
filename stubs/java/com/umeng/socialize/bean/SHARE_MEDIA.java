/*
 * Stand-in for the Umeng social share SDK's com.umeng.socialize.bean.SHARE_MEDIA, which no registry serves.
 * Only the members the app calls. The share platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	RENREN, DOUBAN
}
