/*
 * Passes the language code to AccountModel in a LanguageBean; the code is not checked here, so any
 * string reaches the model.
 */
package com.dramerio.presenter;

import com.dramerio.entity.LanguageBean;
import com.dramerio.model.impl.AccountModel;

public class LanguagePresenter
{
    private AccountModel accountModel = new AccountModel();

    /**
     * languagetype is "chs" or "en"; a LanguageBean is posted when the SDK has taken it.
     */
    public void setLanguage(String languagetype)
    {
        LanguageBean bean = new LanguageBean();
        bean.languagetype = languagetype;
        accountModel.setLanguage(bean);
    }
}
