/*
 * Shows the Wi-Fi details passed in "wifistr" as a QR code and polls until the device reports that
 * it is online. initData registers for bus events and sends the first check. Each DeviceOnlineBean
 * result posts to onlinehandler, which either checks again 300 ms later or closes this screen and
 * opens the success screen. Polling needs a cached device id; with an empty id no request is sent
 * and no result arrives.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.Qrcode;
import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DeviceOnlinePresenter;

import dramerio.lg.R;

/**
 * 二维码配置界面
 */
public class NetworkQrcodeConfig extends AbstractBaseActivity implements
		View.OnClickListener {
	ImageView turnback,imageView;
	Button finish_but;
	String wifistr=null;
	private DeviceOnlinePresenter deviceOnlinePresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_network_qrcode_config);
		initView();
		initData();
		// Without the extra, no code is drawn and the image view keeps its layout content.
		if(wifistr != null){
			imageView.setImageBitmap(Qrcode.createQRcode(wifistr));
		}
	}
	public void initData(){
		deviceOnlinePresenter=new DeviceOnlinePresenter();
		// Registration comes before the first check so that its result can be received.
		EventBus.getDefault().register(this);
		CheckDeviceOnline();
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private Handler onlinehandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 repeats the online check; message 1 ends setup after a success.
			switch (msg.what) {
				case 0:
					CheckDeviceOnline();
					break;

				case 1:
					AppManager.getAppManager().finishActivity(NetworkQrcodeConfig.this);
					Intent intent = new Intent(NetworkQrcodeConfig.this, NetworkConfigSuccessActivity.class);
					startActivity(intent);
					break;
			}

		}
	};

	public void onEventMainThread(DeviceOnlineBean deviceOnlineBean) {
		if (deviceOnlineBean.isSuccess) {
			onlinehandler.sendEmptyMessage(1);
		} else {
			// Each failure schedules one more check 300 ms later, so the checks repeat until one
			// succeeds.
			onlinehandler.sendEmptyMessageDelayed(0, 300);
		}
	}

	private void initView() {
		//接收上级传递的wifi账号和密码信息
		wifistr=getIntent().getStringExtra("wifistr");
		imageView = (ImageView)findViewById(R.id.WIFIQRCodeImageView);
		turnback = (ImageView) findViewById(R.id.turnback);
		finish_but = (Button) findViewById(R.id.WIFIQRCode_button);
		finish_but.setOnClickListener(this);
		turnback.setOnClickListener(this);
	}

	public void CheckDeviceOnline() {
		new CacheManager(this);
		// The id is read again for the request, using the same key and empty default.
		if (!"".equals(CacheManager.getStringValue("device_id", ""))) {
			deviceOnlinePresenter.CheckDeviceOnline(CacheManager.getStringValue("device_id", ""));
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.turnback:
				finish();
				break;
			case R.id.WIFIQRCode_button:
				AppManager.getAppManager().finishActivity(NetworkQrcodeConfig.this);
				break;
		}
	}

	public void onEventMainThread(StatusBean statusBean){
		login(statusBean);
	}
}
