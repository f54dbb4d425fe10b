/*
 * Keeps the code, message and data from the reply, with data left as an unparsed String.
 */
package com.dramerio.jpush.bean;

/**
 * 设置已读请求的结果
 */
public class UUpdateReadStatusBean {

	private int code;
	private String message;
	private String data;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(String data) {
		this.data = data;
	}
}
