/*
 * Shows the final setup screen, with a finish button and a back image. The views are bound in
 * onContentChanged, which setContentView triggers, so the fields are set before onCreate attaches
 * the listeners. Finish either just closes the screen, when the cached "isNetworkConf" flag is
 * true or missing, or broadcasts "ACTION_DEVICE_ADD" and opens the main screen.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;

import dramerio.lg.R;

public class NetworkConfigSuccessActivity extends AbstractBaseActivity {
	private Button network_config_finish_button;

	private TextView software_support ;

    private ImageView imgback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_config_setting_ok);

		network_config_finish_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default is true, so when no value is cached the screen simply closes.
				if (CacheManager.getBooleanValue("isNetworkConf", true)) {
					AppManager.getAppManager().finishActivity(NetworkConfigSuccessActivity.this);
				}else{
					//　结束配置界面直接返回设备管理界面
					Intent mIntent = new Intent("ACTION_DEVICE_ADD");
					sendBroadcast(mIntent);
					Intent intent = new Intent(NetworkConfigSuccessActivity.this, MainActivity.class);
					startActivity(intent);
				}
			}
		});

        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(NetworkConfigSuccessActivity.this);

            }
        });
	}
	/**
	 * Runs during setContentView in onCreate; the listener code there depends on these lookups
	 * having already happened.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		software_support = (TextView)findViewById(R.id.soft_support);
		network_config_finish_button = (Button) findViewById(R.id.network_config_finish_button);
        imgback = (ImageView)findViewById(R.id.imgback);
	}
}
