/*
 * Changes the password through AccountModel, sending the old and new values together in one
 * PwdBean.
 */
package com.dramerio.presenter;

import com.dramerio.entity.PwdBean;
import com.dramerio.model.impl.AccountModel;

public class ModifyPwdPresenter
{
    private AccountModel accountModel = new AccountModel();

    /**
     * The password of the logged-in account is changed, so userName is not sent.
     */
    public void modifyPwd(String userName, String oldPwd, String newPwd)
    {
        PwdBean bean = new PwdBean();
        bean.oldPwd = oldPwd;
        // newPwd goes into the lowercase field newpwd.
        bean.newpwd = newPwd;
        accountModel.modifyPwd(bean);
    }
}
