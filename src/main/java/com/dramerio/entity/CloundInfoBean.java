/*
 * Data holder for one reply read by CloudStorageFragment: success flag, error code and text, and
 * storage info.
 */
package com.dramerio.entity;

import com.tallanor.client.sdk.JCloudStorageInfo;

public class CloundInfoBean {
    public int errorCode;
    public int iIsClound;
    public String errorString;
    public JCloudStorageInfo cloudStorageInfo;
    public int iCycle;
    public int iUpLoadRate;

    public boolean isSuccess;


}
