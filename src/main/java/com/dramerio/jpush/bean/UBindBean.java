/*
 * code and unread_msg_count default to 0, and message defaults to null, until their setters run.
 */
package com.dramerio.jpush.bean;

/**
 * 绑定请求的结果
 */
public class UBindBean {

	private int code;
	private String message;
	private int unread_msg_count;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUnread_msg_count(int unread_msg_count) {
		this.unread_msg_count = unread_msg_count;
	}
}
