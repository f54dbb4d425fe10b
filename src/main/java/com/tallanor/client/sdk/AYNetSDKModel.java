/*
 * Gives string-and-int shortcuts for the camera channel calls of AYClientSDKModel. Each method
 * builds a new JCameraChannelInfo from a device id, channel index and upload rate, then forwards
 * it with the remaining arguments to the AYClientSDKModel singleton and returns its boolean
 * unchanged. Its own singleton has no fields, so calls share no state here. The first call reaches
 * AYClientSDKModel.getInstance, which initializes that class and loads its native libraries.
 */
package com.tallanor.client.sdk;

public class AYNetSDKModel {

	/**
	 * These repeat the names and values in AYClientSDKModel, and the control argument is forwarded
	 * as is, so either set works only while the two match.
	 */
	public static final int CameraChannel_Control_Quit = 0x1000;
	public static final int CameraChannel_Control_Start = 1;
	public static final int CameraChannel_Control_LiveAndPlay = 2;
	public static final int CameraChannel_Control_SeekAndPlay = 3;
	public static final int CameraChannel_Control_StopPlay = 4;
	public static final int CameraChannel_Control_PTZ = 5;
	public static final int CameraChannel_Control_Speak = 6;
	public static final int CameraChannel_Control_Machine_ctrl = 7;
	public static final int CameraChannel_Control_Text = 8;
	public static final int CameraChannel_Control_QueryNVRHistory = 9;

	public static final int CameraChannel_Control_Active = 0x2001;
	public static final int CameraChannel_Control_DisActive = 0x2002;
	public static final int CameraChannel_Control_Pause = 0x2003;
	public static final int CameraChannel_Control_Resume = 0x2004;
	public static final int CameraChannel_Control_SetSoundVolume = 0x2005;
	public static final int CameraChannel_Control_QueryOtherHistory = 0x2006;
	
	// singleton
	private static final AYNetSDKModel single = new AYNetSDKModel();
	private AYNetSDKModel() {
	}
	public static AYNetSDKModel getInstance() {
		return single;
	}
	

	
	/**
	 * Static, unlike the other three methods, so it needs no getInstance call. The control code
	 * passes through untouched; for example, CameraChannel_Control_StopPlay reaches the native
	 * call as 4.
	 */
	public  static boolean ControlCameraChannel(String device_id,int channel_index,int rate,int control,JAYSDKParam para) {
		JCameraChannelInfo cci=new JCameraChannelInfo();
		cci.setDeviceId(device_id);
		cci.setChannelIdx(channel_index);
		cci.setUploadRate(rate);
		return  AYClientSDKModel.getInstance().ControlCameraChannel(cci, control, para);
	}
	
	public  boolean GetScreenShot(String device_id,int channel_index,int rate, String filepath) {
		JCameraChannelInfo cci=new JCameraChannelInfo();
		cci.setDeviceId(device_id);
		cci.setChannelIdx(channel_index);
		cci.setUploadRate(rate);
		return AYClientSDKModel.getInstance().GetScreenShot(cci, filepath);
	}
	
	public  boolean StartRecord(String device_id,int channel_index,int rate, String filepath) {
		JCameraChannelInfo cci=new JCameraChannelInfo();
		cci.setDeviceId(device_id);
		cci.setChannelIdx(channel_index);
		cci.setUploadRate(rate);
		return AYClientSDKModel.getInstance().StartRecord(cci, filepath);
	}
	
	/**
	 * Builds the descriptor exactly as StartRecord does, rate included, so the same three values
	 * give a descriptor with the same fields.
	 */
	public  boolean StopRecord(String device_id,int channel_index,int rate) {
		JCameraChannelInfo cci=new JCameraChannelInfo();
		cci.setDeviceId(device_id);
		cci.setChannelIdx(channel_index);
		cci.setUploadRate(rate);
		return AYClientSDKModel.getInstance().StopRecord(cci);
	}
	
}
