/*
 * Shared constants: the HTTP connect timeout, exception tag strings, handler message codes, and
 * the SQL that drops and creates the local message table.
 */
package com.dramerio.jpush.constant;

public class HConstant {

	// 常量
	public static final int TIME_OUT_VALUE = 30000;
	public static final String SOCKET_TIMEOUT_EXCEPTION = "socketTimeOut";
	public static final String SOCKET_HOST_EXCEPTION = "socketHost";


	// handler
	public static final int HANDLER_REQUEST_BIND = 10001;
	public static final int HANDLER_REQUEST_BIND_ERROR = 10002;
	public static final int HANDLER_REQUEST_MSG_LIST = 10003;
	public static final int HANDLER_REQUEST_MSG_LIST_END = 10004;
	public static final int HANDLER_REFRESH_ADAPTER = 10005;

	/**
	 * Both SQL strings below use this table name, so renaming it here changes the drop and create
	 * statements together.
	 */
	public static final String TB_NAME_MESSAGE_LISTS = "tb_msg";
	public static final String SQL_DEL_TB_MESSAGE_LISTS = "drop table " + HConstant.TB_NAME_MESSAGE_LISTS;
	/**
	 * Every column except the autoincrement _id key is declared varchar or text, so values such as
	 * isRead are stored as strings.
	 */
	public static final String SQL_CREATE_TB_MESSAGE_LISTS = "create table "
			+ HConstant.TB_NAME_MESSAGE_LISTS
			+ "(_id integer primary key autoincrement,"
			+ "msg_id varchar,"
			+ "msg_title varchar, "
			+ "msg_type varchar,"
			+ "msg_format varchar,"
			+ "send_time varchar, "
			+ "msg_content  text,"
			+ "msg_url varchar,"
			+ "msg_p_url varchar,"
			+ "send_target varchar,"
			+ "if_push varchar,"
			+ "j_msg_id varchar,"
			+ "status varchar,"
			+ "isRead varchar,"
			+ "image text,"
			+ "extend2 varchar,"
			+ "extend3 varchar);";

}
