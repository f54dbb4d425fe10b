/*
 * Sends the new nickname to AccountModel in a NickBean; any result comes from the model, not from
 * this call.
 */
package com.dramerio.presenter;

import com.dramerio.entity.NickBean;
import com.dramerio.model.impl.AccountModel;

public class NickNamePresenter
{
    private AccountModel accountModel = new AccountModel();

    public void resetNickName(String nickName)
    {
        NickBean bean = new NickBean();
        bean.nickName = nickName;
        accountModel.resetNickName(bean);
    }
}
