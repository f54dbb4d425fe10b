/*
 * Returns the SDK's cached user info only when ClientModel.GetUserInfo() reports true; otherwise
 * the caller gets null and must handle it.
 */
package com.dramerio.model.impl;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JUserInfo;
import com.dramerio.model.IUserInfoModel;

public class UserInfoModel extends BaseModel implements IUserInfoModel{

    @Override
    public JUserInfo getUserInfo() {
        JUserInfo userInfo =null;
        if (ClientModel.getClientModel().GetUserInfo()) {
            userInfo=ClientModel.getClientModel().mUserInfo;
        }
        return userInfo;
    }
}
