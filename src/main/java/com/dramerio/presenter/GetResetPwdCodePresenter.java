/*
 * Same phone/e-mail split as GetRegisterAuthCodePresenter, but the bean goes to AccountModel's
 * reset-password code request.
 */
package com.dramerio.presenter;

import com.dramerio.entity.GetResetPwdCodeBean;
import com.dramerio.model.impl.AccountModel;

public class GetResetPwdCodePresenter
{
    private AccountModel accountModel = new AccountModel();

    /**
     * flag "phone" or "email" says which kind of account the code goes to.
     */
    public void getResetPwdCode(String account, String flag)
    {
        GetResetPwdCodeBean bean = new GetResetPwdCodeBean();
        bean.flag = flag;
        // Only "email" fills the email field; anything else, including null or a misspelling,
        // fills phone, while flag itself is sent as given.
        if ("email".equals(flag))
        {
            bean.email = account;
        }
        else
        {
            bean.phone = account;
        }
        accountModel.getResetPwdCode(bean);
    }
}
