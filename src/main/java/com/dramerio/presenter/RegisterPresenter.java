/*
 * Builds a RegisterBean for AccountModel, for registration by either phone or e-mail.
 */
package com.dramerio.presenter;

import com.dramerio.entity.RegisterBean;
import com.dramerio.model.impl.AccountModel;

public class RegisterPresenter
{
    private AccountModel accountModel = new AccountModel();

    /**
     * Registers a phone number with the code sent to it.
     */
    public void register(String registerName, String pwd, String authCode)
    {
        RegisterBean bean = new RegisterBean();
        bean.registerName = registerName;
        bean.pwd = pwd;
        bean.authCode = authCode;
        accountModel.register(bean);
    }

    /**
     * E-mail registration sends no code: authCode stays unset, and the address goes into
     * registerName.
     */
    public void registerByEmail(String email, String pwd)
    {
        RegisterBean bean = new RegisterBean();
        bean.registerName = email;
        bean.pwd = pwd;
        accountModel.registerByEmail(bean);
    }
}
