/*
 * Lists the channels of an NVR device in a grid, and each tile opens video playback for its
 * channel. onCreate reads the channel count from the intent and builds the presenters. initView
 * then derives the per-channel online mask and creates the adapter from the count, the mask and
 * the device serial. A tap passes the 1-based channel index and that channel's online flag to the
 * player. A return with request code 1 refreshes the grid, and the settings icon forwards the
 * device extras with "isnvr" set.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dramerio.adapter.NvrDeviceGridViewAdapter;
import com.dramerio.common.ToastUtil;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DevicePresenter;
import com.dramerio.presenter.VideoPresenter;

import dramerio.lg.R;

/**
 * NVR品牌管理界面
 */
@Deprecated
public class NvrDeviceActivity extends AbstractBaseActivity implements View.OnClickListener{

	private GridView deviceList; // 显示列表
	private RelativeLayout empty_square_layout;
	private ImageView device_setting; // 设置

	private NvrDeviceGridViewAdapter adapter;

	private DevicePresenter devicePresenter;
	private VideoPresenter videoPresenter;
	/**
	 * One character per channel, in channel order; "0" means offline.
	 */
	private String channlestate = "";
	/**
	 * Channel count from the "channelnumber" extra, or -1 when the extra is absent.
	 */
	private int channelnumber;

	private ImageView img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_nvr);
		EventBus.getDefault().register(this);
		channelnumber = getIntent().getIntExtra("channelnumber", -1);
		// Zero or missing channels show a toast and close the screen.
		if (channelnumber<1){
			ToastUtil.shortToast(this, getString(R.string.nvr_channel_num2));
			finish();
		}
		devicePresenter = new DevicePresenter();
		videoPresenter = new VideoPresenter();
		initView();
		initData();
	}

	private void initData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the code used to start the player below, so returning from playback
		// redraws the grid.
		if(requestCode == 1 ) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		device_setting = (ImageView)findViewById(R.id.device_setting);
		deviceList = (GridView)findViewById(R.id.device_list);
		empty_square_layout = (RelativeLayout) findViewById(R.id.empty_square_layout);
		img_back = (ImageView)findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		initChannelState();
		adapter = new NvrDeviceGridViewAdapter(this,channelnumber, channlestate,videoPresenter.getDeviceSN());
		deviceList.setEmptyView(empty_square_layout);
		deviceList.setAdapter(adapter);
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NvrDeviceActivity.this,
						VideoPlayerActivity.class);
				// Grid positions start at 0 while channel indexes start at 1, so the third tile
				// (position 2) is channel 3.
				intent.putExtra("channelIndex", position+1);
				// When a mask exists, the flag is true for any character other than "0"; for mask
				// "0100" at position 1 it is true. Without a mask, no "is_online" extra is sent.
				if (!TextUtils.isEmpty(channlestate)&&channlestate.length()>0){
					String str = channlestate.substring(position,position+1);
					if (!"0".equals(str)){
						intent.putExtra("is_online",true);
					}else{
						intent.putExtra("is_online",false);
					}
				}
				intent.putExtra("deviceName", getIntent().getStringExtra("devicename"));
				intent.putExtra("issharedevice", getIntent().getBooleanExtra("issharedevice", false));
				startActivityForResult(intent, 1);
			}
		});

		device_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NvrDeviceActivity.this, DeviceSettingActivity.class);
				intent.putExtra("versionname", getIntent().getStringExtra("versionname"));
				intent.putExtra("devicename", getIntent().getStringExtra("devicename"));
				// Forwarded under "channelnum", a different extra from the "channelnumber" read in
				// onCreate, with a default of 0.
				intent.putExtra("channelnum", getIntent().getIntExtra("channelnum",0));
				intent.putExtra("issharedevice", getIntent().getBooleanExtra("issharedevice", false));
				intent.putExtra("isnvr", true);
				startActivity(intent);
			}
		});
	}

	public void onEvent(Object obj){

	}

	// 无通道掩码时按通道数填充为全部离线
	private void initChannelState(){
		channlestate = devicePresenter.getChannelMask();
		// A mask of zero or one characters is replaced; with four channels it becomes "0000",
		// meaning all offline.
		if (TextUtils.isEmpty(channlestate) || channlestate.length() <= 1){
			channlestate = "";
			for (int i =0;i<channelnumber;i++){
				channlestate = channlestate+"0";
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_back:
				finish();
				break;
		}
	}
}
