/*
 * Asks AccountModel to send a registration code, to either a phone number or an e-mail address.
 */
package com.dramerio.presenter;

import com.dramerio.entity.GetRegisterAuthCodeBean;
import com.dramerio.model.impl.AccountModel;

public class GetRegisterAuthCodePresenter
{
    private AccountModel accountModel = new AccountModel();

    /**
     * flag "phone" sends the code to account as a phone number, "email" as an e-mail address.
     */
    public void getRegisterCode(String account, String flag)
    {
        GetRegisterAuthCodeBean bean = new GetRegisterAuthCodeBean();
        bean.flag = flag;
        // Only the exact string "email" selects the e-mail field; any other flag, null included,
        // puts account into phone. For example, "Email" differs in case and so still fills phone,
        // while flag is sent exactly as given.
        if ("email".equals(flag))
        {
            bean.email = account;
        }
        else
        {
            bean.phone = account;
        }
        accountModel.getRegisterCode(bean);
    }
}
