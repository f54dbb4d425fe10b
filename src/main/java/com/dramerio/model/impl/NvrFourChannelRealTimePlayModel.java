/*
 * Starts and stops four-channel NVR live playback by tying each online channel's SurfaceView
 * lifecycle to the PlayShow player. livePlay stores the list in nvrList, registers this object as
 * the SurfaceHolder callback of each online channel's view, and sends one "nvrfourchannelplay"
 * request carrying the whole list. When a registered surface is later created or destroyed,
 * changePlayState finds the bean whose holder matches and activates or deactivates its player.
 * quitPlay stops each online channel through PlayShow and unregisters its callback, while
 * removeSurfaceCallBack unregisters a single view. nvrList is the state shared by these paths, and
 * each livePlay or quitPlay call with a non-empty list replaces it.
 */
package com.dramerio.model.impl;

import android.view.SurfaceHolder;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.model.PlayShow;
import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.common.Utils;
import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.model.INvrFourChannelRealTimePlayModel;
import com.dramerio.network.NvrFourChannelResponseExcuter;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseHandler;

import java.util.List;

/**
 * NVR4通道实时播放Model层
 */
public class NvrFourChannelRealTimePlayModel extends BaseModel implements INvrFourChannelRealTimePlayModel, NvrFourChannelResponseExcuter, SurfaceHolder.Callback {
    /**
     * Built once in the constructor and reused: each livePlay overwrites its requestId and list
     * before sending, while executer stays this object.
     */
    private RequestInfo requestInfo;
    private List<NvrFourChannelPlayBean> nvrList;

    public NvrFourChannelRealTimePlayModel() {
        requestInfo = new RequestInfo();
        requestInfo.executer = this;
    }

    @Override
    public void livePlay(List<NvrFourChannelPlayBean> listNvr) {
        // A null or empty list returns before nvrList changes, so surface callbacks keep using the
        // previous list.
        if (listNvr == null || listNvr.size() == 0) {
            return;
        }
        nvrList = listNvr;
        int size = listNvr.size();
        for (int i = 0; i < size; i++) {
            NvrFourChannelPlayBean bean = listNvr.get(i);
            Utils.printLog("hb", "设备：" + bean.deviceSn + "  在线状态：" + bean.isOnLine);
            // Offline channels get no callback, so their views never trigger activePlayer or
            // disActivePlayer.
            if (bean.isOnLine) {
                Utils.printLog("hb", " surfaceView:" + bean.surfaceView.toString() + " 添加回调");
                bean.surfaceView.getHolder().addCallback(this);
            }
        }
        requestInfo.requestId = "nvrfourchannelplay";
        requestInfo.list = listNvr;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void quitPlay(List<NvrFourChannelPlayBean> listNvr) {
        if (listNvr == null || listNvr.size() == 0) {
            return;
        }
        Utils.printLog("hb", "call quitPlay");
        nvrList = listNvr;
        int size = listNvr.size();
        PlayShow ps = PlayShow.getInstance();
        for (int i = 0; i < size; i++) {
            NvrFourChannelPlayBean bean = listNvr.get(i);
            Utils.printLog("hb", "设备：" + bean.deviceSn + " 在线状态：" + bean.isOnLine);
            if (bean.isOnLine) {
                Utils.printLog("hb", " surfaceView:" + bean.surfaceView.toString() + " 调用 quitPlay 移除回调  状态：");
                // The PlayShow result is only logged; the callback is removed whether or not
                // quitPlay succeeded.
                boolean isSuccess = ps.quitPlay(bean.deviceSn, bean.channelIndex, bean.rate, bean.surfaceView);
                bean.surfaceView.getHolder().removeCallback(this);
                Utils.printLog("hb", isSuccess + "");
            }
        }

    }

    public JDeviceBasic getCurrentDevice() {
        return ClientModel.getClientModel().mCurDevice;
    }

    @Override
    public void onBeforeRequest(String requestId) {

    }

    /**
     * The request callbacks do nothing. Within this class, activePlayer is reached only through
     * changePlayState on surface creation, not through the request result.
     */
    @Override
    public boolean onResponseSuccess(boolean status, String requestId) {
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        return false;
    }

    @Override
    public boolean onFinishRequest(String requestId) {
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        changePlayState(true, surfaceHolder);
    }

    private void changePlayState(boolean isCreate, SurfaceHolder surfaceHolder) {
        Utils.printLog("hb", "nvr4路实时播放SurfaceView状态发送改变, call changePlayState");
        if (nvrList == null || nvrList.size() == 0) {
            return;
        }
        int size = nvrList.size();
        for (int i = 0; i < size; i++) {
            NvrFourChannelPlayBean bean = nvrList.get(i);
            // Every bean's surfaceView is dereferenced here, offline ones included, so each bean
            // in nvrList needs a non-null view. The match is by holder equality, so one holder
            // shared by two beans would act on both.
            if (bean.surfaceView.getHolder().equals(surfaceHolder)) {
                Utils.printLog("hb", "nvr四路播放 设备SN=." + bean.deviceSn + " 在线状态" + bean.isOnLine + " 通道：" + bean.channelIndex + " surfaceView=" + bean.surfaceView.toString());
                if (isCreate) {
                    Utils.printLog("hb", "nvr四路播放 surfaceCreated....");
                    if (bean.isOnLine) {
                        boolean isSuccess = PlayShow.getInstance().activePlayer(bean.deviceSn, bean.channelIndex, bean.rate, bean.surfaceView);
                        Utils.printLog("hb", "activePlayer状态 " + isSuccess);
                    }
                } else {
                    Utils.printLog("hb", "nvr四路播放 surfaceDestroyed....");
                    if (bean.isOnLine) {
                        boolean isSuccess = PlayShow.getInstance().disActivePlayer(bean.deviceSn, bean.channelIndex, bean.rate);
                        // Destroying an online surface also unregisters this callback, so
                        // recreating that view does not reactivate its player until livePlay
                        // registers it again.
                        bean.surfaceView.getHolder().removeCallback(this);
                        Utils.printLog("hb", "disActivePlayer " + isSuccess);
                    }
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        changePlayState(false, surfaceHolder);
    }

    @Override
    public void removeSurfaceCallBack(NvrFourChannelPlayBean playBean) {
        Utils.printLog("hb", "NvrFourChannelRealTimePlayModel--removeSurfaceCallBack.....");
        // A null bean is ignored, but a non-null bean must carry a non-null surfaceView.
        if (playBean!=null){
            playBean.surfaceView.getHolder().removeCallback(this);
        }
    }
}
