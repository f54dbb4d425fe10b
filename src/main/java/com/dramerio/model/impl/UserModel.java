/*
 * Starts a login request with the given name and password. The result comes back by setting
 * isLoginSuccess on that same UserBean and posting it on the EventBus from the success or error
 * callback.
 */
package com.dramerio.model.impl;

import com.dramerio.common.Utils;
import com.dramerio.entity.UserBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.model.IUserModel;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

public class UserModel extends BaseModel implements IUserModel,ResponseExecuter{
    /**
     * Public and replaced by each login call, so the callbacks report on the bean of the latest
     * login.
     */
    public UserBean userBean;
    @Override
    public void login(String userName,String userPwd) {
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.requestId= "login";
        requestInfo.executer=this;
        userBean=new UserBean();
        userBean.userName=userName;
        userBean.userPwd=userPwd;
        requestInfo.userBeanObj=userBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void onBeforeRequest(String requestId) {

    }

    /**
     * The boolean response value is ignored; any success callback counts as a successful login.
     */
    @Override
    public boolean onResponseSuccess(boolean response, String requestId) {
        Utils.printLog("hb", "loginSuccess....");
        setLoginStatus(true);
        return false;
    }

    private void setLoginStatus(boolean loginStatus) {
        // Null until a login has run, in which case nothing is posted.
        if (userBean!=null){
            userBean.isLoginSuccess=loginStatus;
            EventBus.getDefault().post(userBean);
            Utils.printLog("hb", "eventbus--post--login--status");
        }
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        Utils.printLog("hb", "loginFail....");
        setLoginStatus(false);
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {

        return false;
    }
}
