/*
 * Builds the full endpoint URLs that UHttpClient requests by appending a fixed path to ADDRESS.
 */
package com.dramerio.jpush;

public class UrlConstant {
	/**
	 * Read once when the class loads, so setting the jpush.address system property after that has
	 * no effect on any URL.
	 */
	public static final String ADDRESS = System.getProperty("jpush.address", "http://msg.api.push.example/");	// 设置 jpush.address 时改用该服务器

	private static final String URL_BIND = "/common/bind";					// 绑定
	private static final String URL_UPDATE_READ_STATUS = "/message/updateReadStatus";// 设置已读
	private static final String URL_MEG_DEL = "/message/delete";			// 删除该条消息
	private static final String URL_LIST = "/message/list";					// 消息列表
	private static final String URL_DETAIL = "/message/detail";				// 消息详情

	// 注册接口
	public static String getUrlBind() {
		return ADDRESS + URL_BIND;
	}

	// 消息更改为已读
	public static String getUrlUpdateReadStatus() {
		return ADDRESS + URL_UPDATE_READ_STATUS;
	}

	// 删除消息
	public static String getUrlDelMessage() {
		return ADDRESS + URL_MEG_DEL;
	}

	// 消息列表请求
	public static String getUrlList() {
		return ADDRESS + URL_LIST;
	}

	// 消息详情
	public static String getUrlDetail() {
		return ADDRESS + URL_DETAIL;
	}
}
