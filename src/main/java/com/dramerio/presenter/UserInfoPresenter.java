/*
 * Exposes the user info held by a privately owned UserInfoModel, adding no logic of its own.
 */
package com.dramerio.presenter;

import com.tallanor.client.sdk.JUserInfo;
import com.dramerio.model.IUserInfoModel;
import com.dramerio.model.impl.UserInfoModel;

public class UserInfoPresenter
{
    private IUserInfoModel userInfoModel = new UserInfoModel();

    public JUserInfo getUserInfo()
    {
        return userInfoModel.getUserInfo();
    }

}
