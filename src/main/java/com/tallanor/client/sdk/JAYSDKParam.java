/*
 * A plain mutable holder: the caller sets the public fields directly and there is no constructor
 * logic, so unset ints stay 0 and unset references null.
 */
package com.tallanor.client.sdk;

import android.view.Surface;

/**
 * Parameter block handed to UserConfig, DeviceConfig and ControlCameraChannel. Each config code
 * reads only the fields it names; the rest keep their defaults.
 */
public class JAYSDKParam {
	public int iPara1;
	public int iPara2;
	public int iPara3;
	public String strPara1;
	public String strPara2;
	public byte[] data_pata;//数据内容
	public Surface sf;//播放surface
}
