/*
 * Configures the Umeng social share controller and opens its share panel for a given title, body
 * text and link. showSharePop stores those three values and loads the app properties, then calls
 * initShare. initShare sets the link as base content, attaches a bundled image, and swaps in a
 * fresh device screenshot when one can be saved. It then registers WeChat, WeChat Moments, QQ and
 * QZone handlers, each with content built from the stored fields. initShare and the add methods
 * read the fields and props, so they depend on showSharePop having set them first.
 */
package com.dramerio.xview;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JDeviceBasic;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.util.Properties;

import dramerio.lg.R;

public class ShareUtil {
	
    /**
     * Loaded in showSharePop; the platform app ids and keys are read from it through
     * getValueByKey.
     */
    Properties props ;
    String neirong,fenxiangUri,title;
	
    /**
     * Image attached to every platform's content: the bundled resource at first, replaced by the
     * screenshot when capture succeeds.
     */
    UMImage UMImage;
	/**
	 * One service per ShareUtil instance, looked up by the key "com.umeng.share"; every
	 * setShareMedia call below accumulates on it.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Context context;
	
	public ShareUtil(Context context) {
		this.context=context;
	}
	
	public void initShare() {
		// 配置需要分享的相关平台  
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
        
        // 设置分享内容  
		mController.setShareContent(fenxiangUri);
		
		UMImage = new UMImage(context, R.mipmap.device_share_img);
		mController.setShareMedia(UMImage);
		
		// Must run before addweixin and addQQ, because they copy UMImage into their content and
		// would otherwise get the bundled image.
		captureScreen();//捕获当前屏幕
		
		// 设置分享跳转URL  
		mController.setAppWebSite(fenxiangUri);
		// 设置分享跳转URL  
		mController.setAppWebSite(SHARE_MEDIA.RENREN,fenxiangUri);
		
		addweixin();  
        
		addQQ();
	}


	/**
	 * Builds a path from the capture folder, the device name and a time string plus ".jpg", asks
	 * ClientModel to save a screenshot there, and decodes the file only when that returns true;
	 * with no current device the bundled image stays.
	 */
	private void captureScreen() {
		JDeviceBasic mCurDevice = ClientModel.getClientModel().mCurDevice;
		if(mCurDevice!=null) {
			boolean ret = false;
			//保存该帧图片
			StringBuilder sb = new StringBuilder();
			sb.append(Utils.getCaptureVideoPath() + File.separator);
			sb.append(mCurDevice.getDeviceName());
			sb.append(Utils.getTimeString());
			String capturePath = sb.toString() + ".jpg";
			ret = ClientModel.getClientModel().GetScreenShot(capturePath);
			if(ret)
			{
				UMImage = new UMImage(context, BitmapFactory.decodeFile(capturePath));
				mController.setShareMedia(UMImage);
			}
		}
		
	}
	
	/**
	 * The context must be an Activity, since it is cast to one here and in addQQ.
	 */
	public void showSharePop(final String title, final String neirong,final String fenxiangUri) {
		this.neirong=neirong;
		this.fenxiangUri=fenxiangUri;
		this.title=title;
		
		props = UIHelper.getApp_loadProperties(context);
		
		initShare();  
		mController.openShare((Activity)context, false);//图标分享 直接弹出 
	}
	
	/**
	 * QQ and QZone both use the same app id and key pair read from props.
	 */
	private void addQQ() {
		
		String qq_appid = getValueByKey("qq_appid");
		String qq_appkey = getValueByKey("qq_appkey");
		// 参数1为当前Activity，参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.  
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, qq_appid, qq_appkey);  
		
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(neirong);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(UMImage);
		qqShareContent.setTargetUrl(fenxiangUri);
	//把该ShareMedia设置到controller中
		mController.setShareMedia(qqShareContent);
		qqSsoHandler.addToSocialSDK(); 

		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,qq_appid,qq_appkey);  

		 //设置QQ空间分享内容  
		QZoneShareContent qzone = new QZoneShareContent();  
		//设置分享文字  
		qzone.setShareContent(neirong);  
		//设置点击消息的跳转URL  
		qzone.setTargetUrl(fenxiangUri);  
		//设置分享内容的标题  
		qzone.setTitle(title);  
		//设置分享图片  
		qzone.setShareImage(UMImage);  
		mController.setShareMedia(qzone);  
		qZoneSsoHandler.addToSocialSDK();    
		
	}
	
	private void addweixin() {
		
		String weixin_appId = getValueByKey("weixin_appId");
		String weixin_appkey = getValueByKey("weixin_appkey");
		
		// 参数1为当前Activity， 参数2为开发者在微信开放平台注册的APPID
		UMWXHandler wxHandler = new UMWXHandler(context, weixin_appId, weixin_appkey);  
    
    WeiXinShareContent weixinContent = new WeiXinShareContent();
    //设置分享文字
    weixinContent.setShareContent(neirong);
    //设置title
    weixinContent.setTitle(title);
    //设置分享内容跳转URL
    weixinContent.setTargetUrl(fenxiangUri);
		//设置分享图片
		weixinContent.setShareImage(UMImage);
		//设置微信好友分享内容
		mController.setShareMedia(weixinContent);
		wxHandler.addToSocialSDK();
		
		// 参数1为当前Activity， 参数2为开发者在微信开放平台注册的APPID
    UMWXHandler wxCircleHandler = new UMWXHandler(context, weixin_appId,weixin_appkey);
	//创建微信朋友圈分享内容对象
    CircleShareContent circleMedia = new CircleShareContent();
	  circleMedia.setShareContent(neirong);
    //设置朋友圈title
	  circleMedia.setTitle(title);
	  circleMedia.setShareImage(UMImage);
	  circleMedia.setTargetUrl(fenxiangUri);
	//设置朋友圈分享内容
    mController.setShareMedia(circleMedia);
    // This flag is what makes the second handler target Moments instead of a friend chat.
    wxCircleHandler.setToCircle(true);// 显示在朋友圈
    wxCircleHandler.addToSocialSDK();
		
	}

	/**
	 * Missing keys come back as an empty string rather than null; props must already be loaded.
	 */
	private String getValueByKey(String key) {
		return props.getProperty(key,"");
	}
}
