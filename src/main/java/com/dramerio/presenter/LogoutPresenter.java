/*
 * Logs the account out through AccountModel with an empty LogoutBean; the call returns nothing.
 */
package com.dramerio.presenter;

import com.dramerio.entity.LogoutBean;
import com.dramerio.model.impl.AccountModel;

public class LogoutPresenter
{
    private AccountModel accountModel = new AccountModel();

    public void Logout()
    {
        accountModel.logout(new LogoutBean());
    }
}
