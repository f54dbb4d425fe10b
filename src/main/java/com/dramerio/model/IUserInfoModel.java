/*
 * Gives access to a single JUserInfo record from the client SDK.
 */
package com.dramerio.model;

import com.tallanor.client.sdk.JUserInfo;

public interface IUserInfoModel {
	JUserInfo getUserInfo();
}
