/*
 * Wraps a single UMessageBean together with the reply's code and message; uMessageBean is null
 * until setuMessageBean is called.
 */
package com.dramerio.jpush.bean;

/**
 * 消息详情请求的结果
 */
public class UDetailBean {

	private int code;
	private String message;
	private UMessageBean uMessageBean;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setuMessageBean(UMessageBean uMessageBean) {
		this.uMessageBean = uMessageBean;
	}
}
