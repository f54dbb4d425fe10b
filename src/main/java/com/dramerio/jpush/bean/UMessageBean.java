/*
 * Plain holder for one message row. Every column, including flags such as isRead and if_push and
 * the send_time timestamp, is kept as a String exactly as it was set. Callers therefore compare
 * text values and parse times themselves, and nothing is validated here.
 */
package com.dramerio.jpush.bean;

/**
 * 推送消息：一条消息的各字段，与表 tb_msg 的列对应。
 */
public class UMessageBean {

	private String msg_id;
	private String msg_title;
	private String msg_type;
	private String send_time;
	private String msg_content;
	private String msg_url;
	private String msg_p_url;
	private String send_target;
	private String if_push;
	private String j_msg_id;
	private String status;
	private String isRead;
	private String extend2;
	private String extend3;
	private String image;

	public String getMsg_id() {
		return msg_id;
	}

	/**
	 * Stored as given, with no trimming or null check, so lookups by id must use exactly the same
	 * string form.
	 */
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}

	public String getMsg_title() {
		return msg_title;
	}

	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}

	public String getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(String msg_type) {
		this.msg_type = msg_type;
	}

	/**
	 * Returns the raw text, so convert it to a time before sorting or comparing.
	 */
	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public String getMsg_url() {
		return msg_url;
	}

	public void setMsg_url(String msg_url) {
		this.msg_url = msg_url;
	}

	public String getMsg_p_url() {
		return msg_p_url;
	}

	public void setMsg_p_url(String msg_p_url) {
		this.msg_p_url = msg_p_url;
	}

	public String getSend_target() {
		return send_target;
	}

	public void setSend_target(String send_target) {
		this.send_target = send_target;
	}

	public String getIf_push() {
		return if_push;
	}

	/**
	 * Stored as text, like every flag in this bean.
	 */
	public void setIf_push(String if_push) {
		this.if_push = if_push;
	}

	/**
	 * Returned as stored and kept separate from msg_id; nothing here links the two.
	 */
	public String getJ_msg_id() {
		return j_msg_id;
	}

	public void setJ_msg_id(String j_msg_id) {
		this.j_msg_id = j_msg_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * isRead is text, not a boolean, so compare it with equals and never with ==.
	 */
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getExtend2() {
		return extend2;
	}

	public void setExtend2(String extend2) {
		this.extend2 = extend2;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public String getImage() {
		return image;
	}
}
