/*
 * Read-only holder of one user's profile strings; with no constructor or setters, each field stays
 * null unless it is set from outside the class, and AYClientSDKModel.GetUserInfo takes an instance
 * of it as its argument.
 */
package com.tallanor.client.sdk;

public class JUserInfo{
	private String strNickName;
	private String strRealName;
	private String strSourceIp;
	private String strEmail;
	private String strUserId;
	private String strRegisterTime;
	private String strMobile;
	private String strHead;
	private String strLastUpdateTime;
	
	public String getNickName(){
		return strNickName;
	}
	public String getRealName(){
		return strRealName;
	}
	public String getSourceIp(){
		return strSourceIp;
	}
	public String getEmail(){
		return strEmail;
	}
	public String getUserId(){
		return strUserId;
	}
	public String getRegisterTime(){
		return strRegisterTime;
	}
	public String getMobile(){
		return strMobile;
	}
	public String getLastUpdateTime(){
		return strLastUpdateTime;
	}
	public String getHead(){
		return strHead;
	}
}
