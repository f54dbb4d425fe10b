/*
 * Holds the single link a share call returns; it is null until filled.
 */
package com.tallanor.client.sdk;

/**
 * Result of ShareThirdPlatform. Getter only: the url is set outside Java code.
 */
public class JShareThird {
	private String strUrl;	//分享地址

	public String getUrl() {
		return strUrl;
	}
}
