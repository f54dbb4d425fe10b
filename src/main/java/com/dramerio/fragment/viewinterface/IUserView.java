/*
 * Receives the UserBean whose isLoginSuccess, errorCode and errorMessage describe the outcome of
 * the login.
 */
package com.dramerio.fragment.viewinterface;

import com.dramerio.entity.UserBean;

/**
 * Login screen as seen by UserPresenter.
 */
public interface IUserView {
    void setUserInfo(UserBean userBean);
}
