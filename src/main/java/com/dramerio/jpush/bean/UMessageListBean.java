/*
 * Holds the reply's code and message together with its list of messages. getuMessageBeans returns
 * the stored list itself, so changes made to it show here, and it returns null before any list has
 * been set.
 */
package com.dramerio.jpush.bean;

import java.util.ArrayList;

/**
 * 消息列表请求的结果
 */
public class UMessageListBean {

	private int code;
	private String message;
	private ArrayList<UMessageBean> uMessageBeans;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<UMessageBean> getuMessageBeans() {
		return uMessageBeans;
	}

	public void setuMessageBeans(ArrayList<UMessageBean> uMessageBeans) {
		this.uMessageBeans = uMessageBeans;
	}
}
