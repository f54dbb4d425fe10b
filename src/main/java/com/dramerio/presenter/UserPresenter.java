/*
 * Forwards the login credentials unchanged to UserModel.
 */
package com.dramerio.presenter;

import com.dramerio.fragment.viewinterface.IUserView;
import com.dramerio.model.IUserModel;
import com.dramerio.model.impl.UserModel;

/**
 * Login. The result reaches the screen as the UserBean that UserModel posts.
 */
public class UserPresenter
{
    /**
     * Set by the constructor; login never calls it, because the result comes back as the posted
     * UserBean.
     */
    private IUserView userView;

    private IUserModel userModel = new UserModel();

    public UserPresenter(IUserView userView)
    {
        this.userView = userView;
    }

    public void login(String userName, String userPwd)
    {
        userModel.login(userName, userPwd);
    }
}
