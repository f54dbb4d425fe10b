/*
 * Drives live view, playback, talk-back, pan-tilt moves, presets, recording and zoom by forwarding
 * each request to one private VideoPlayerModel. Commands that carry several values pack them into
 * a new VideoBean on every call, so no field from an earlier request leaks into the next; the rest
 * pass their arguments straight through. Queries that are not on IVideoPlayerModel cast the field
 * to VideoPlayerModel, which holds because the field is private and assigned only by its
 * initializer.
 */
package com.dramerio.presenter;

import android.view.SurfaceView;

import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.common.Utils;
import com.dramerio.entity.RateBean;
import com.dramerio.entity.ResolutionBean;
import com.dramerio.entity.VideoBean;
import com.dramerio.model.IVideoPlayerModel;
import com.dramerio.model.impl.VideoPlayerModel;

import java.util.List;

public class VideoPresenter
{
    private IVideoPlayerModel videoPlayerModel = new VideoPlayerModel();

    /**
     * rateIndex is stored as startIndex, which RequestAPI passes as the rate, so the argument
     * order matters.
     */
    public void play(SurfaceView surfaceView, int rateIndex, int channelIndex)
    {
        VideoBean bean = new VideoBean();
        bean.startIndex = rateIndex;
        bean.channelIndex = channelIndex;
        bean.surfaceView = surfaceView;
        videoPlayerModel.play(bean);

    }

    /**
     * Falls back to an empty string when no model is held. getDeviceSN, getDeviceName and
     * getCurrentDeviceVersion follow the same pattern.
     */
    public String getDefaultRateName()
    {
        if (null != videoPlayerModel)
        {
            return ((VideoPlayerModel) videoPlayerModel).getDefaultRateName();
        }
        return "";
    }

    /**
     * Nothing is returned here; the request only passes the app name, share time and password on
     * to the model.
     */
    public void getShareUrl(String appName, int shareTime, String pwd)
    {
        videoPlayerModel.getShareUrl(appName, shareTime, pwd);
    }

    public String getDeviceSN()
    {
        if (null != videoPlayerModel)
            return ((VideoPlayerModel) videoPlayerModel).getDeviceSN();
        return "";
    }

    public String getDeviceName()
    {
        if (null != videoPlayerModel)
            return ((VideoPlayerModel) videoPlayerModel).getDeviceName();
        return "";
    }


    public String getCurrentDeviceVersion()
    {
        if (null != videoPlayerModel)
            return ((VideoPlayerModel) videoPlayerModel).getCurrentDeviceVersion();
        return "";
    }

    /**
     * The takePhoto flag and the channel index go straight to the model unchanged.
     */
    public void quit(boolean takePhoto, int channelIndex)
    {
        videoPlayerModel.quit(takePhoto, channelIndex);
    }

    public void pause()
    {
        videoPlayerModel.pause();
    }

    public void setCaputreVideoName()
    {
        videoPlayerModel.setCaputreVideoName();
    }

    public List<RateBean> getRateList()
    {
        return ((VideoPlayerModel) videoPlayerModel).getRateList();
    }

    /**
     * Fills the same three fields as play, so startIndex here sits in the same slot as play's rate
     * index.
     */
    public void refresh(SurfaceView surfaceview, int startIndex, int channelIndex)
    {
        VideoBean bean = new VideoBean();
        bean.startIndex = startIndex;
        bean.channelIndex = channelIndex;
        bean.surfaceView = surfaceview;
        videoPlayerModel.refresh(bean);
    }

    public void changeRate(int position, SurfaceView surfaceview)
    {
        videoPlayerModel.changeRate(position, surfaceview);
    }

    /**
     * isTime is stored as isCloudBackPlay, and the channel and start index are left unset on this
     * bean.
     */
    public void playBackCurVideo(SurfaceView surfaceview, long playBackTime, int recordType, boolean isTime)
    {
        VideoBean bean = new VideoBean();
        bean.surfaceView = surfaceview;
        bean.backTime = playBackTime;
        bean.backType = recordType;
        bean.isCloudBackPlay=isTime;
        videoPlayerModel.playBack(bean);
    }

    public void openVoice()
    {
        videoPlayerModel.openVoice();
    }

    public void closeVoice()
    {
        videoPlayerModel.closeVoice();
    }

    /**
     * readsize tells how much of the buffer holds data, for example 640 bytes read into a
     * 2048-byte buffer.
     */
    public void speak(byte[] buffer, int readsize)
    {
        VideoBean bean = new VideoBean();
        bean.audiodata = buffer;
        bean.audioLen = readsize;
        videoPlayerModel.speak(bean);
    }

    /**
     * Each move sends a bean that holds only the step size; stopMove is the argument-free call
     * that pairs with these.
     */
    public void moveUp(int step)
    {
        VideoBean bean = new VideoBean();
        bean.step = step;
        videoPlayerModel.moveUp(bean);
    }

    public void moveDown(int step)
    {
        VideoBean bean = new VideoBean();
        bean.step = step;
        videoPlayerModel.moveDown(bean);
    }

    public void moveLeft(int step)
    {
        VideoBean bean = new VideoBean();
        bean.step = step;
        videoPlayerModel.moveLeft(bean);
    }

    public void moveRight(int step)
    {
        VideoBean bean = new VideoBean();
        bean.step = step;
        videoPlayerModel.moveRight(bean);
    }

    /**
     * The share, NVR and IPC checks all read the device type from the concrete model.
     */
    public boolean isShareDevice()
    {
        return ((VideoPlayerModel) videoPlayerModel).isShareDevice();
    }

    public boolean isShareNVRDevice()
    {
        return ((VideoPlayerModel) videoPlayerModel).isShareNVRDevice();
    }

    public boolean isShareIPCDevice()
    {
        return ((VideoPlayerModel) videoPlayerModel).isShareIPCDevice();
    }

    public boolean isNVRDevice()
    {
        return ((VideoPlayerModel) videoPlayerModel).isNVRDevice();
    }

    public boolean isIPCDevice()
    {
        return ((VideoPlayerModel) videoPlayerModel).isIPCDevice();
    }

    public void stopMove()
    {
        videoPlayerModel.stopMove();
    }

    /**
     * Logs the start and end times, then forwards them together with the surface.
     */
    public void queryNVRHistory(int starttime, int endtime, SurfaceView surfaceview)
    {
        Utils.printLog("hb", "回放开始时间：" + starttime + " 结束时间：" + endtime);
        videoPlayerModel.queryNVRHistory(starttime, endtime, surfaceview);
    }

    /**
     * The image index is handed to the concrete model, because this call is not on the interface.
     */
    public void setLocationFileName(int imgIndex)
    {
        ((VideoPlayerModel) videoPlayerModel).setLocationFileName(imgIndex);
    }

    public boolean isOpenCloudStorage()
    {
        return ((VideoPlayerModel) videoPlayerModel).isOpenCloudStorage();
    }

    public JDeviceBasic getCurrentDevice()
    {
        return ((VideoPlayerModel) videoPlayerModel).getCurrentDevice();
    }


    /**
     * Logs the preset query, then asks the model for the device's presets.
     */
    public void queryFacility(){
        Utils.printLog("hb","查询设备预置位");
        videoPlayerModel.queryFacility();
    }

    /**
     * The value, preset index and coordinates stay strings and are not parsed here.
     */
    public void setFacility(String value,String index,String  x,String y,String z){
        VideoBean bean = new VideoBean();
        bean.value = value;
        bean.index = index;
        bean.x = x;
        bean.y = y;
        bean.z = z;
        videoPlayerModel.setFacility(bean);
    }

    /**
     * Returns the resolution list from the concrete model, as getRateList does.
     */
    public List<ResolutionBean> getResolutionList(){
        return ((VideoPlayerModel)videoPlayerModel).getResolutionList();
    }

    public void resumePlay(){
        videoPlayerModel.resumePlay();
    }

    /**
     * The file path is forwarded as given; stopRecord takes no path.
     */
    public void startRecord(String recordFilePath){
        videoPlayerModel.startRecord(recordFilePath);
    }

    public void stopRecord(){
        videoPlayerModel.stopRecord();
    }

    /**
     * zoomIn and zoomOut carry no step, unlike the move commands.
     */
    public void zoomIn(){
        videoPlayerModel.zoomIn();
    }

    public void zoomOut(){
        videoPlayerModel.zoomOut();
    }
}
