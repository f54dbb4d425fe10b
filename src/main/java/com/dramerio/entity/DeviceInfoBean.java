/*
 * Plain data holder describing one device channel, with public fields and matching getter/setter
 * pairs that read and write the same storage. Because the fields are public, callers can bypass
 * the accessors, and a few fields (alarmState, grantlist, errorCode, iMaxGrantNum's siblings
 * aside) are reachable only directly or through a getter alone. No method validates or relates
 * values: every setter stores exactly what it is given, including null or negative numbers. It
 * implements Serializable, so whole instances can be written into a Bundle or Intent extra as one
 * object.
 */
package com.dramerio.entity;

import com.tallanor.client.sdk.JRateSetting;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so each one here must itself be serializable
 * or writing the object throws NotSerializableException at runtime.
 */
public class DeviceInfoBean implements Serializable {

    public String strDeviceAutoId;
    public int iChannelId;
    public int iIsOnline;

    public int alarmState;
    public int iChannelStatus;

    public String strChannelName;
    public String strCreateTime;
    public String strLastUpdateTime;

    public String strCloudStartTime;
    public String strCloudEndTime;
    public int iCycle;
    public int iAllowHistoryVideo;

    public int iAllowWebShare;
    public int iWebShareRange;
    /**
     * Counters are kept independently: nothing compares used against max, so
     * setiUsedHistoryCount(5) with iMaxHistoryCount 3 stores both as given.
     */
    public int iUsedHistoryCount;

    public int iMaxHistoryCount;
    public int iMaxVideoCount;
    public int iMaxGrantNum;


    /**
     * Current and maximum grant counts are likewise independent; no method checks iCurGrantNum
     * against iMaxGrantNum or against the size of grantlist.
     */
    public int iCurGrantNum;
    public String version;

    /**
     * The JRateSetting instance must be serializable for the bean to serialize; a null reference
     * serializes fine.
     */
    public JRateSetting upload_rate;
    public int can_handoff_rate;
    public int iShareVideoMarket;

    /**
     * Declared as the List interface, so serialization depends on the concrete list stored here; a
     * null list is allowed and nothing initializes it.
     */
    public List<String> grantlist;
    public int grantstate;
    public boolean isSuccess;
    /**
     * Starts as an empty string rather than null, so readers can call string methods on it before
     * any error is recorded; setErrormsg can still store null.
     */
    public String errormsg = "";
    /**
     * Has no accessor; callers set and read it directly.
     */
    public int errorCode;


    public JRateSetting getUpload_rate() {
        return upload_rate;
    }

    /**
     * Read-only accessor; the value can only be changed through the public field.
     */
    public int getAlarmState() {
        return alarmState;
    }

    public void setUpload_rate(JRateSetting upload_rate) {

        this.upload_rate = upload_rate;
    }


    public int getCan_handoff_rate() {

        return can_handoff_rate;
    }

    public void setCan_handoff_rate(int can_handoff_rate) {

        this.can_handoff_rate = can_handoff_rate;
    }

    public String getStrCloudStartTime() {

        return strCloudStartTime;
    }

    public void setStrCloudStartTime(String strCloudStartTime) {
        this.strCloudStartTime = strCloudStartTime;
    }

    public String getStrCloudEndTime() {
        return strCloudEndTime;
    }

    public void setStrCloudEndTime(String strCloudEndTime) {
        this.strCloudEndTime = strCloudEndTime;
    }

    public int getiChannelId() {
        return iChannelId;
    }

    public void setiChannelId(int iChannelId) {
        this.iChannelId = iChannelId;
    }

    public int getGrantstate() {
        return grantstate;
    }

    public void setGrantstate(int grantstate) {
        this.grantstate = grantstate;
    }

    public String getStrDeviceAutoId() {
        return strDeviceAutoId;
    }

    public void setStrDeviceAutoId(String strDeviceAutoId) {
        this.strDeviceAutoId = strDeviceAutoId;
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public String getStrLastUpdateTime() {
        return strLastUpdateTime;
    }

    public void setStrLastUpdateTime(String strLastUpdateTime) {
        this.strLastUpdateTime = strLastUpdateTime;
    }

    public int getiCycle() {
        return iCycle;
    }

    public void setiCycle(int iCycle) {
        this.iCycle = iCycle;
    }

    public int getiShareVideoMarket() {
        return iShareVideoMarket;
    }

    public void setiShareVideoMarket(int iShareVideoMarket) {
        this.iShareVideoMarket = iShareVideoMarket;
    }

    public int getiAllowHistoryVideo() {
        return iAllowHistoryVideo;
    }

    public void setiAllowHistoryVideo(int iAllowHistoryVideo) {
        this.iAllowHistoryVideo = iAllowHistoryVideo;
    }

    public int getiAllowWebShare() {
        return iAllowWebShare;
    }

    public void setiAllowWebShare(int iAllowWebShare) {
        this.iAllowWebShare = iAllowWebShare;
    }

    public int getiWebShareRange() {
        return iWebShareRange;
    }

    public void setiWebShareRange(int iWebShareRange) {
        this.iWebShareRange = iWebShareRange;
    }

    public int getiChannelStatus() {
        return iChannelStatus;
    }

    public void setiChannelStatus(int iChannelStatus) {
        this.iChannelStatus = iChannelStatus;
    }

    public String getStrChannelName() {
        return strChannelName;
    }

    public void setStrChannelName(String strChannelName) {
        this.strChannelName = strChannelName;
    }

    public int getiUsedHistoryCount() {
        return iUsedHistoryCount;
    }

    public void setiUsedHistoryCount(int iUsedHistoryCount) {
        this.iUsedHistoryCount = iUsedHistoryCount;
    }

    public int getiMaxHistoryCount() {
        return iMaxHistoryCount;
    }

    public void setiMaxHistoryCount(int iMaxHistoryCount) {
        this.iMaxHistoryCount = iMaxHistoryCount;
    }

    public int getiMaxVideoCount() {
        return iMaxVideoCount;
    }

    public void setiMaxVideoCount(int iMaxVideoCount) {
        this.iMaxVideoCount = iMaxVideoCount;
    }

    public int getiMaxGrantNum() {
        return iMaxGrantNum;
    }

    public void setiMaxGrantNum(int iMaxGrantNum) {
        this.iMaxGrantNum = iMaxGrantNum;
    }

    public int getiCurGrantNum() {
        return iCurGrantNum;
    }

    public void setiCurGrantNum(int iCurGrantNum) {
        this.iCurGrantNum = iCurGrantNum;
    }

    public int getiIsOnline() {
        return iIsOnline;
    }

    public void setiIsOnline(int iIsOnline) {
        this.iIsOnline = iIsOnline;
    }

    /**
     * The getter uses the is-prefix while the setter below is setIsSuccess, so both refer to the
     * same boolean field.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
