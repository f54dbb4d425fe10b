/*
 * Requests one page of video-square devices for a group and type. It reports the outcome by
 * flagging that request's SquareDeviceBean and posting it on the EventBus from the success or
 * error callback. The device list itself is read from ClientModel, not from anything this model
 * parses.
 */
package com.dramerio.model.impl;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.entity.SquareDeviceBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.model.ISquareDeviceModel;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

import java.util.List;

public class SquareDeviceModel extends  BaseModel implements ISquareDeviceModel,ResponseExecuter{
    /**
     * Replaced by each query, so the callbacks report on whichever bean is current; if queries
     * overlap, results are posted on the latest one.
     */
    private SquareDeviceBean squareBean;
    @Override
    public List<JDeviceBasic> getSquareDeviceList() {
        return ClientModel.getClientModel().getVideoSquareDeviceList();
    }

    @Override
    public void refreshDeviceList() {
    }

    /**
     * Group, type, page index and page size travel on a fresh bean under the id query_square_list,
     * with this model as executer.
     */
    @Override
    public void QueryVideoSquareDeviceList(int group,int type, int pageindex, int pagesize) {
        squareBean=new SquareDeviceBean();
        squareBean.group=group;
        squareBean.type=type;
        squareBean.pageindex=pageindex;
        squareBean.pagesize=pagesize;
        RequestInfo requestInfo=new RequestInfo();
        requestInfo.requestId= "query_square_list";
        requestInfo.executer=this;
        requestInfo.squareBean=squareBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));

    }


    @Override
    public void onBeforeRequest(String requestId) {

    }

    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        setResponseState(status, requestId);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable error, String res, String requestId) {
        setResponseState(false, requestId);
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        return false;
    }

    /**
     * Does nothing until a query has run, since the bean is only created by
     * QueryVideoSquareDeviceList; success passes its status through and errors always pass false.
     */
    private void setResponseState(boolean state, String requestId) {
        if (squareBean != null) {
            squareBean.isSuccess=state;
            EventBus.getDefault().post(squareBean);
        }
    }
}
