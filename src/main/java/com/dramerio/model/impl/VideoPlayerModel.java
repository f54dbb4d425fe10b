/*
 * Drives video for ClientModel's current device: live play, playback, rate changes, voice, camera
 * moves, zoom, recording, captures, sharing and NVR history. Most commands set an id, and
 * sometimes a payload, on one shared RequestInfo and hand it to RequestUtils with a
 * ResponseHandler. The success and error callbacks feed setResponseState, which marks the matching
 * flag on the model's own VideoBean and posts it on the EventBus. Device facts are read straight
 * from ClientModel.mCurDevice. The model also listens to its SurfaceView's holder so it can post
 * pause events and re-attach the player when the surface is rebuilt.
 */
package com.dramerio.model.impl;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.AYClientSDKModel;
import com.tallanor.client.sdk.JChannelFullInfo;
import com.tallanor.client.sdk.JDeviceBasic;
import com.tallanor.client.sdk.JRateSetting;
import com.tallanor.client.sdk.JShareThird;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.LocationBean;
import com.dramerio.entity.NvrBean;
import com.dramerio.entity.PauseInfoBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.entity.RateBean;
import com.dramerio.entity.ResolutionBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.entity.VideoBean;
import com.dramerio.entity.ZoomBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.model.IVideoPlayerModel;
import com.dramerio.network.RequestInfo;
import com.dramerio.network.RequestUtils;
import com.dramerio.network.ResponseExecuter;
import com.dramerio.network.ResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listeners learn results only through EventBus posts: VideoBean for most commands, and
 * LocationBean, ZoomBean, StatusBean, NvrBean or PauseInfoBean for the rest.
 */
public class VideoPlayerModel extends BaseModel implements IVideoPlayerModel, ResponseExecuter,SurfaceHolder.Callback{
    /**
     * Shared by nearly every command; each call overwrites requestId and, for some commands,
     * videoBean before sending it.
     */
    private RequestInfo requestInfo;
    /**
     * Result carrier posted after each response. It is reused, so flags such as isPlay keep the
     * value from an earlier response until the same command answers again.
     */
    private VideoBean videoBean;
    /**
     * Makes surfaceCreated ignore the first surface creation and react only to later ones.
     */
    private boolean bIsFirst=true;
    private SurfaceHolder mSurfaceHolder;
    private PlayVideoCallbackBean playVideoCallbackBean;
    private LocationBean locationBean ;
    /**
     * The executer is set once here and stays this model for every command sent on the shared
     * RequestInfo.
     */
    public VideoPlayerModel(){
        requestInfo=new RequestInfo();
        locationBean=new LocationBean();
        requestInfo.executer=this;
        videoBean=new VideoBean();
        playVideoCallbackBean=new PlayVideoCallbackBean();
    }

    /**
     * Returns the name of the device's first rate, or an empty string when there is no current
     * device or it has no rates.
     */
    public String getDefaultRateName(){
        String defaultRateName="";
        if(ClientModel.getClientModel().mCurDevice!=null&&ClientModel.getClientModel().mCurDevice.getRates()!=null&&ClientModel.getClientModel().mCurDevice.getRates().length>=1){
            if (ClientModel.getClientModel()!=null){
                defaultRateName=ClientModel.getClientModel().mCurDevice.getRates()[0].getRateName();
            }
        }
        return defaultRateName;
    }
    /**
     * This getter and the two after it return an empty string rather than null when no device is
     * selected.
     */
    public String getDeviceSN(){
        JDeviceBasic mJD= ClientModel.getClientModel().mCurDevice;
        String deviceSN="";
        if (mJD!=null){
            deviceSN= mJD.getDeviceSN();
        }
        return deviceSN;
    }
    public String getCurrentDeviceVersion(){
        String deviceVersion="";
        JDeviceBasic currentDevice=ClientModel.getClientModel().mCurDevice;
        if (currentDevice!=null){
            deviceVersion=currentDevice.getVersion();
        }
        return deviceVersion;
    }
    public String getDeviceName(){
        JDeviceBasic mJD= ClientModel.getClientModel().mCurDevice;
        String deviceName="";
        if (mJD!=null){
            deviceName= mJD.getDeviceName();
        }
        return deviceName;
    }
    /**
     * A null bean sends nothing. With a surface view, this model becomes the holder's callback and
     * the view is handed to ClientModel before the play request is sent.
     */
    @Override
    public void play(VideoBean videoBean) {
        if (videoBean==null)
            return;
        if (videoBean!=null&&videoBean.surfaceView!=null) {
            mSurfaceHolder = videoBean.surfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
            ClientModel.getClientModel().SetSurface(videoBean.surfaceView);
        }
        // The caller's bean rides on the request, but results are written to this model's own
        // videoBean field, which the parameter shadows here.
        requestInfo.requestId="playVideo";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));

    }
    /**
     * Requires a current device. The image path is the V2 capture folder, then the device serial
     * and the index, then .jpg: serial ABC with index 3 gives ABC3.jpg. Index and path travel in
     * locationBean, which setResponseState posts when the reply arrives.
     */
    public void setLocationFileName(int imgIndex){
        requestInfo.requestId="setlocationfilename";
        JDeviceBasic mJD= ClientModel.getClientModel().mCurDevice;
        String locationFileName=Utils.getCaptureVideoPathV2()+ File.separator+mJD.getDeviceSN()+imgIndex+".jpg";
        locationBean.imgUrl=locationFileName;
        Utils.printLog("hb", "预置位文件名："+locationFileName+" 预置位索引："+imgIndex);
        locationBean.index=imgIndex;
        locationBean.imgUrl=locationFileName;
        requestInfo.locationBean=locationBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }
    /**
     * Edits the model's own videoBean, so the rate group and surface stay on it for later commands
     * as well.
     */
    @Override
    public void changeRate(int rateGroup,SurfaceView surfaceView) {
        requestInfo.requestId="change_rate";
        videoBean.rateGroup=rateGroup;
        videoBean.surfaceView=surfaceView;
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }
    @Override
    public void playBack(VideoBean videoBean) {
        if (videoBean!=null){
            requestInfo.requestId="playback";
            requestInfo.videoBean=videoBean;
            RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
        }
    }

    @Override
    public void openVoice() {
        requestInfo.requestId="open_voice";
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));

    }

    @Override
    public void closeVoice() {
        requestInfo.requestId="close_voice";
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * Maps each JRateSetting to a RateBean in the same order. Returns null with no device or no
     * rate array, and an empty list for an empty array.
     */
    public List<RateBean> getRateList() {
        JDeviceBasic device = ClientModel.getClientModel().mCurDevice;
        List<RateBean> listRate = null;
        if (device == null)
            return listRate;
        JRateSetting[] rateSettings = device.getRates();
        if (rateSettings != null) {
            listRate = new ArrayList<RateBean>();
            int len = rateSettings.length;
            for (int i = 0; i < len; i++) {
                RateBean rateBean = new RateBean();
                rateBean.name = rateSettings[i].getRateName();
                rateBean.rateValue = rateSettings[i].getRateValue();
                listRate.add(rateBean);
            }
        }
        return listRate;
    }

    /**
     * Quits through ClientModel directly rather than through RequestUtils, so only a log line
     * records the quit result. Screenshots need a current device.
     */
    @Override
    public void quit(boolean isScreenshot,int index) {
        requestInfo.requestId="quitvideoplayer";
        boolean flag;
        // A screenshot always goes to the device serial followed by 1.jpg; when index is above 1 a
        // second one goes to the serial followed by the index, so index 3 yields files ending
        // 1.jpg and 3.jpg, while index 0 or 1 yields only the first.
        if (isScreenshot) {
            JDeviceBasic mJD= ClientModel.getClientModel().mCurDevice;
            String strCapturePath=Utils.getCaptureVideoPath() +  File.separator+mJD.getDeviceSN()+"1.jpg";
            flag=ClientModel.getClientModel().GetScreenShot(strCapturePath);
            Utils.printLog("hb","VideoPlayerModel 截屏状态："+flag);
            // Only a saved screenshot's path is passed to UIHelper.clearMemory.
            if(flag){
                UIHelper.clearMemory(strCapturePath);
            }
            if (index>1){
                strCapturePath=Utils.getCaptureVideoPath() +  File.separator+mJD.getDeviceSN()+index+".jpg";
                flag=ClientModel.getClientModel().GetScreenShot(strCapturePath);
                Utils.printLog("hb","VideoPlayerModel 截屏状态："+flag);
                if(flag){
                    UIHelper.clearMemory(strCapturePath);
                }
            }
        }
        flag=ClientModel.getClientModel().Quit();
        Utils.printLog("hb","VideoPlayerModel 退出状态："+flag);
    }

    /**
     * Sends pauseplayer, whose response sets isPause; the private pause(boolean) only posts a
     * PauseInfoBean.
     */
    @Override
    public void pause() {
        requestInfo.requestId="pauseplayer";
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void refresh(VideoBean videoBean) {
        if (videoBean!=null){
            requestInfo.requestId="refreshvideo";
            requestInfo.videoBean=videoBean;
            RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
        }
    }

    /**
     * Skips silently without a current device. The name is the device name plus
     * Utils.getTimeString() plus .jpg under the capture folder; it stays in
     * requestInfo.captureName and becomes videoBean.fileName when the capturescreen reply arrives.
     */
    @Override
    public void setCaputreVideoName() {
        JDeviceBasic mJD= ClientModel.getClientModel().mCurDevice;
        if (mJD!=null){
            requestInfo.requestId="capturescreen";
            requestInfo.captureName=Utils.getCaptureVideoPath()+File.separator+ mJD.getDeviceName()+Utils.getTimeString()+".jpg";
            RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
        }
    }

    @Override
    public void speak(VideoBean videoBean) {

        requestInfo.requestId="speak";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void moveUp(VideoBean videoBean) {
        // Each move command's reply, success or error, schedules a stop_move one second later
        // through stopMove.
        requestInfo.requestId="move_up";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));

    }

    @Override
    public void moveDown(VideoBean videoBean) {
        requestInfo.requestId="move_down";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));

    }

    @Override
    public void moveLeft(VideoBean videoBean) {
        Utils.printLog("hb","moveLeft");
        // setResponseState matches this exact id, moeve_left, so both places must change together.
        requestInfo.requestId="moeve_left";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    @Override
    public void moveRight(VideoBean videoBean) {
        Utils.printLog("hb","moveRight");
        requestInfo.requestId="move_right";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));

    }

    /**
     * The resulting JShareThird is fetched from ClientModel only when the get_share_url reply
     * arrives.
     */
    @Override
    public void getShareUrl(String appName,int shareTime,String pwd) {
        requestInfo.requestId="get_share_url";
        videoBean.shareAppName=appName;
        videoBean.shareTime=shareTime;
        videoBean.sharePassword=pwd;
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void onBeforeRequest(String requestId) {

    }

    /**
     * The response flag is passed through, so a success callback carrying false still marks the
     * command as failed.
     */
    @Override
    public boolean onResponseSuccess(boolean response, String requestId) {
        Utils.printLog("hb", "VideoPlayerModel--onResponseSuccess");
        setResponseState(response,requestId);
        return false;
    }

    @Override
    public boolean onResponseError(Throwable e, String errorResponse, String requestId) {
        Utils.printLog("hb", "VideoPlayerModel--onResponseError");
        setResponseState(false, requestId);
        return false;
    }
    /**
     * Clears jShareThird first so only a get_share_url reply carries share data, then sets
     * isSuccess, requestId and a flag chosen by id. Unknown or empty ids fall through with just
     * those fields set before videoBean is posted.
     */
    private void setResponseState(boolean response,String requestId){
        videoBean.isSuccess=response;
        videoBean.requestId=requestId;
        videoBean.jShareThird=null;
        Utils.printLog("hb","requestId="+requestId);
        if (!TextUtils.isEmpty(requestId)){
            if (requestId.equals("quitvideoplayer")){
                videoBean.isQuit=response;
            }else if (requestId.equals("playVideo")){
                videoBean.isPlay=response;
            }
            else if (requestId.equals("pauseplayer")){
                videoBean.isPause=response;
            }else if (requestId.equals("change_rate")){
                videoBean.isChangeRate=response;
            }else if (requestId.equals("playback")){
                videoBean.isPlayBack=response;
            }else if (requestId.equals("capturescreen")){
                // Copies the file name that setCaputreVideoName put on the shared request.
                videoBean.fileName=requestInfo.captureName;
            }else if (requestId.equals("get_share_url")){
                videoBean.isShareUrl=response;
                JShareThird shareThird= ClientModel.getClientModel().getShareThird();
                videoBean.jShareThird=shareThird;
            }else if(requestId.equals("move_up")
                    ||requestId.equals("move_down")
                    ||requestId.equals("moeve_left")
                    ||requestId.equals("move_right")){
                // Move replies of either outcome schedule the stop request, and videoBean is still
                // posted afterwards.
                stopMove();
            }else if(requestId.equals("setlocationfilename")){
                Utils.printLog("hb", "post预置位事件");
                // The location result goes out on locationBean, and since there is no return here,
                // videoBean is posted as well.
                locationBean.isSuccess=response;
                EventBus.getDefault().post(locationBean);
            }else if (requestId.equals("zoomout") || requestId.equals("zoomin")){
                // Zoom replies post a ZoomBean with isZoom true whatever the outcome, and return
                // before videoBean is posted.
                ZoomBean bean = new ZoomBean();
                bean.isZoom = true ;
                EventBus.getDefault().post(bean);
                return;
            }
        }
        EventBus.getDefault().post(videoBean);
    }
    @Override
    public boolean onFinishRequest(String requestId) {

        return false;
    }



    /**
     * Like getRateList but built from ResolutionBean; it returns null for an empty rate array as
     * well as a missing one, and needs a current device.
     */
    public List<ResolutionBean> getResolutionList(){
        List<ResolutionBean> list=new ArrayList<ResolutionBean>();
        if (ClientModel.getClientModel().mCurDevice.getRates()!=null&&ClientModel.getClientModel().mCurDevice.getRates().length!=0){
            int len= ClientModel.getClientModel().mCurDevice.getRates().length;
            JRateSetting[] jRateSettings= ClientModel.getClientModel().mCurDevice.getRates();
            for (int i=0;i<len;i++){
                ResolutionBean  resolutionBean=new ResolutionBean();
                resolutionBean.rate_name=jRateSettings[i].getRateName();
                resolutionBean.rate_value=jRateSettings[i].getRateValue();
                list.add(resolutionBean);
            }

        }else{
            list=null;
        }
        return list;
    }
    /**
     * Only AY_TOKEN_INVALID produces an event, a StatusBean with that code and isPlay true; other
     * codes are just logged.
     */
    @Override
    public void OnStatusMsg(int nCode, String strMsg) {
        Utils.printLog("hb","VideoPlayerModel--statusCode="+nCode);
        if (nCode == MessageNum.AY_TOKEN_INVALID) {
            StatusBean statusBean=new StatusBean();
            statusBean.errorCode=nCode;
            statusBean.isPlay=true;
            EventBus.getDefault().post(statusBean);
        }
    }
    /**
     * Posts the start and end time arrays as given, without copying, on an NvrBean marked
     * successful; channel, duration, type and count are not passed on.
     */
    @Override
    public void OnNvrHistoryList(String channel, int durTime, int recType, int recCount, int[]startTime, int[]endTime) {
        NvrBean nvrBean=new NvrBean();
        nvrBean.isSuccess=true;
        nvrBean.startTimeArr=startTime;
        nvrBean.endTimeArr=endTime;
        Utils.printLog("hb","NVR回调Post....");
        EventBus.getDefault().post(nvrBean);
    }


    //Sends the stop-move request once, one second later
    @Override
    public void stopMove(){
        // The timer sends stop_move one second after this call, on a RequestInfo of its own,
        // because the shared one may carry another request's id by then.
        final RequestInfo stopInfo=new RequestInfo();
        stopInfo.executer=this;
        final Timer timer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                Utils.printLog("hb","stop..............");
                stopInfo.requestId="stop_move";
                // The stop_move reply goes through setResponseState too; it matches no branch, so
                // videoBean is posted with that id.
                RequestUtils.request(stopInfo,VideoPlayerModel.this,new ResponseHandler(stopInfo));
                timer.cancel();
            }
        };
        // The one-second period would resend every second; timer.cancel() inside run is what
        // limits it to a single send.
        timer.schedule(timerTask,1000,1000);

    }
    //查询NVR历史视频表

    @Override
    public void queryNVRHistory(int startTime,int endTime,SurfaceView surfaceView){
        if (videoBean==null){
            videoBean=new VideoBean();
        }
        // The UTC range is sent with qurynvrhistory on the shared videoBean; that id has no branch
        // of its own in setResponseState.
        videoBean.startTimeUtc=startTime;
        videoBean.endTimeUtc=endTime;
        // surfaceView must not be null here.
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        ClientModel.getClientModel().SetSurface(surfaceView);
        // The history list comes back through the SDK callback, so this model takes it back from
        // any model built since.
        AYClientSDKModel.getInstance().SetCallBack(this);
        requestInfo.requestId="qurynvrhistory";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));


    }
    @Override
    public void pausePlay() {

    }

    @Override
    public void resumePlay() {
        requestInfo.requestId="resumeplay";
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));


    }

    @Override
    public void queryFacility() {
        requestInfo.requestId="queryfacility";
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void setFacility(VideoBean videoBean) {
        if (videoBean!=null){
            requestInfo.requestId= "setfacility";
            requestInfo.videoBean=videoBean;
            RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
        }
    }

    /**
     * The path goes out on videoBean with startrecord; stopRecord sends only its id.
     */
    @Override
    public void startRecord(String strFilePath) {
        videoBean.recordFilePath=strFilePath;
        requestInfo.requestId="startrecord";
        requestInfo.videoBean=videoBean;
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));

    }

    @Override
    public void stopRecord() {
        requestInfo.requestId="stoprecord";
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void zoomIn() {
        requestInfo.requestId = "zoomin";
        RequestUtils.request(requestInfo,this,new ResponseHandler(requestInfo));
    }

    @Override
    public void zoomOut() {
        requestInfo.requestId = "zoomout" ;
        RequestUtils.request(requestInfo, this, new ResponseHandler(requestInfo));
    }

    /**
     * These device checks read mCurDevice without a null test, so a current device must be set
     * before calling them.
     */
    public  boolean isShareDevice(){
        boolean flag=false;

        if (ClientModel.getClientModel().mCurDevice.getDeviceOwner()==JDeviceBasic.DeviceOwner.Device_Share){
            flag=true;
        }
        return flag;
    }
    public boolean isShareNVRDevice(){
        return isShareDevice()&&ClientModel.getClientModel().mCurDevice.getDeviceTypeId()==JDeviceBasic.DeviceTypeId.Device_NVR;
    }
    public boolean isShareIPCDevice(){
        return isShareDevice()&&ClientModel.getClientModel().mCurDevice.getDeviceTypeId()==JDeviceBasic.DeviceTypeId.Device_IPC;
    }
    /**
     * True for every type other than IPC, not only for the NVR type id.
     */
    public boolean isNVRDevice(){
        return ClientModel.getClientModel().mCurDevice.getDeviceTypeId()!=JDeviceBasic.DeviceTypeId.Device_IPC;
    }
    public boolean isIPCDevice(){
        boolean flag=false;
        int deviceTypeId = ClientModel.getClientModel().mCurDevice.getDeviceTypeId();
        if (deviceTypeId==JDeviceBasic.DeviceTypeId.Device_IPC){
            flag=true;
        }
        return flag;
    }

    /**
     * True only when the first channel's cloud start is before its end and the end lies after now,
     * in seconds: start 100, end 200, now 150 gives true. A missing channel or unparsable time
     * leaves both at zero, which gives false.
     */
    public boolean isOpenCloudStorage(){
        List<JChannelFullInfo> channelFullInfo=ClientModel.getClientModel().getChannelFullInfo();
        long cloudStartTime=0;
        long cloudEndTime=0;
        boolean cloudAfterNow=false;
        boolean startBeforeEnd=false;
        boolean flag=true;
        try {
            cloudStartTime = Long.parseLong(channelFullInfo.get(0).getCloudStartTime());
            cloudEndTime= Long.parseLong(channelFullInfo.get(0).getCloudEndTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cloudStartTime<cloudEndTime)
            startBeforeEnd=true;
        // Calendar gives milliseconds, divided by 1000 to compare with the stored times as
        // seconds.
        if (cloudEndTime> Calendar.getInstance().getTime().getTime()/1000)
            cloudAfterNow=true;
        if (!startBeforeEnd||!cloudAfterNow){
            flag=false;
        }
        return flag;
    }
    public JDeviceBasic getCurrentDevice(){
        return ClientModel.getClientModel().mCurDevice;
    }
    /**
     * The first creation is ignored; each later one posts a pause event with true and gives
     * mSurfaceHolder's new surface to ClientModel.ActivePlayer.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (bIsFirst){
            bIsFirst=false;
        }else{
            Utils.printLog("hb","surfaceCreated....");
            pause(true);
            ClientModel.getClientModel().ActivePlayer(mSurfaceHolder.getSurface());
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Posts a pause event with false and detaches the player while the surface is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        pause(false);
        ClientModel.getClientModel().DisActivePlayer();
        Utils.printLog("hb","surfaceDestroyed....");
    }
    /**
     * Only posts an event and sends no request, unlike the public pause().
     */
    private void pause(boolean pauseInfo){
        PauseInfoBean pauseInfoBean=new PauseInfoBean();
        pauseInfoBean.isPause=pauseInfo;
        EventBus.getDefault().post(pauseInfoBean);
    }
}
