/*
 * Resets a password by phone or by e-mail. Both paths build the same ResetPwdBean and differ only
 * in which AccountModel method they call.
 */
package com.dramerio.presenter;

import com.dramerio.entity.ResetPwdBean;
import com.dramerio.model.impl.AccountModel;

public class ResetPwdPresenter
{
    private AccountModel accountModel = new AccountModel();

    public void resetPwd(String userName, String pwd, String authCode)
    {
        accountModel.resetPwd(newBean(userName, pwd, authCode));
    }

    public void resetPwdByEmail(String userName, String pwd, String authCode)
    {
        accountModel.resetPwdByEmail(newBean(userName, pwd, authCode));
    }

    /**
     * Shared by both paths, so the two requests always carry the same three fields.
     */
    private ResetPwdBean newBean(String userName, String pwd, String authCode)
    {
        ResetPwdBean bean = new ResetPwdBean();
        bean.userName = userName;
        bean.pwd = pwd;
        bean.authCode = authCode;
        return bean;
    }
}
