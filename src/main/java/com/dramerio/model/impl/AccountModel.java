/*
 * Every public method builds a RequestInfo with a fixed requestId and the caller's bean, then
 * hands both to send. send records the bean and starts the request with this model as executer.
 * The ResponseExecuter callbacks route both success and error to setResponseState, which finds the
 * bean by requestId, sets its isSuccess and posts it. Callers therefore watch no return value;
 * they subscribe to the bean's type.
 */
package com.dramerio.model.impl;

import com.dramerio.entity.GetRegisterAuthCodeBean;
import com.dramerio.entity.GetResetPwdCodeBean;
import com.dramerio.entity.LanguageBean;
import com.dramerio.entity.LogoutBean;
import com.dramerio.entity.NickBean;
import com.dramerio.entity.PwdBean;
import com.dramerio.entity.RegisterBean;
import com.dramerio.entity.ResetPwdBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account requests: register and reset codes, register, reset password, change password,
 * nickname, logout and language. Each request keeps its bean under its requestId; the response
 * marks that bean and posts it on EventBus, on success and on failure, so subscribers also get
 * the error code and text RequestAPI copied into it.
 */
public class AccountModel extends BaseModel implements ResponseExecuter {
    /**
     * Keyed by requestId, so only one bean of each request kind is held at a time. A second call
     * of the same kind made before the first reply arrives replaces the bean, and the first reply
     * then marks and posts the newer one. Entries are not removed after they are posted.
     */
    private Map<String, Object> beans = new ConcurrentHashMap<>();

    /**
     * 获取注册验证码
     */
    public void getRegisterCode(GetRegisterAuthCodeBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        // This id is both the key the bean is kept under and the case setResponseState matches, so
        // the two places must spell it the same way.
        requestInfo.requestId = "getRegisterAuthCode";
        requestInfo.getRegisterAuthCodeBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 手机注册
     */
    public void register(RegisterBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        // register and registerByEmail carry the same bean type under different ids, so one of
        // each can be waiting at the same time without overwriting the other.
        requestInfo.requestId = "register";
        requestInfo.registerBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 邮箱注册
     */
    public void registerByEmail(RegisterBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "registerByEmail";
        requestInfo.registerBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 找回密码获取验证码
     */
    public void getResetPwdCode(GetResetPwdCodeBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "getResetPwd";
        requestInfo.getResetPwdCodeBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 手机找回密码
     */
    public void resetPwd(ResetPwdBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "resetPwd";
        requestInfo.resetPwdBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 邮箱找回密码
     */
    public void resetPwdByEmail(ResetPwdBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "resetPwdByEmail";
        requestInfo.resetPwdBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 修改密码
     */
    public void modifyPwd(PwdBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "modifyPwd";
        requestInfo.pwdBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 修改昵称
     */
    public void resetNickName(NickBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        // The id is changenickname, not the method name, and setResponseState matches this exact
        // spelling.
        requestInfo.requestId = "changenickname";
        requestInfo.nickBean = bean;
        send(requestInfo, bean);
    }

    /**
     * 登出
     */
    public void logout(LogoutBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "logout";
        requestInfo.logoutbean = bean;
        send(requestInfo, bean);
    }

    /**
     * 语言配置
     */
    public void setLanguage(LanguageBean bean) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.requestId = "languagetype";
        requestInfo.languageBean = bean;
        send(requestInfo, bean);
    }

    private void send(RequestInfo requestInfo, Object bean) {
        // The bean is stored before the request starts, so even a reply that arrives at once finds
        // it.
        beans.put(requestInfo.requestId, bean);
        requestInfo.executer = this;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void onBeforeRequest(String requestId) {
    }

    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        // status is passed straight through, so a reply with status false posts the bean with
        // isSuccess false, just as an error does.
        setResponseState(status, requestId);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        // An error posts the bean with isSuccess set to false.
        setResponseState(false, requestId);
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        return false;
    }

    /**
     * Nothing is posted for an id this model did not send.
     */
    private void setResponseState(boolean isSuccess, String requestId) {
        Object bean = beans.get(requestId);
        if (bean == null) {
            return;
        }
        // Each cast relies on the pairing made in the sender; for example, logout is only ever
        // stored with a LogoutBean. An id that has no branch here is still posted, with isSuccess
        // left unchanged.
        if ("getRegisterAuthCode".equals(requestId)) {
            ((GetRegisterAuthCodeBean) bean).isSuccess = isSuccess;
        } else if ("register".equals(requestId) || "registerByEmail".equals(requestId)) {
            ((RegisterBean) bean).isSuccess = isSuccess;
        } else if ("getResetPwd".equals(requestId)) {
            ((GetResetPwdCodeBean) bean).isSuccess = isSuccess;
        } else if ("resetPwd".equals(requestId) || "resetPwdByEmail".equals(requestId)) {
            ((ResetPwdBean) bean).isSuccess = isSuccess;
        } else if ("modifyPwd".equals(requestId)) {
            ((PwdBean) bean).isSuccess = isSuccess;
        } else if ("changenickname".equals(requestId)) {
            ((NickBean) bean).isSuccess = isSuccess;
        } else if ("logout".equals(requestId)) {
            ((LogoutBean) bean).isSuccess = isSuccess;
        } else if ("languagetype".equals(requestId)) {
            ((LanguageBean) bean).isSuccess = isSuccess;
        }
        // Posted on the thread that delivered the callback. EventBus 2 hands it to
        // onEventMainThread subscribers on the UI thread and to onEvent subscribers on this same
        // thread.
        EventBus.getDefault().post(bean);
    }
}
