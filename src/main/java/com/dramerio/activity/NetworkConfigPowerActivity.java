/*
 * Shows the power-on prompt step of network setup and sends the user on to the next setup screen.
 * onCreate inflates the layout, then init reads the cached device id and registers for bus events.
 * The next button chooses the AP-mode screen or the name-entry screen from the "ap_config" support
 * flag. A successful device-online event skips straight to the success screen. Registering in init
 * is paired with unregistering in onDestroy.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;
import com.dramerio.entity.DeviceOnlineBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.eventbus.EventBus;

import dramerio.lg.R;

/**
 * 设备提示开机界面
 */
public class NetworkConfigPowerActivity extends AbstractBaseActivity {

    private Button network_config_next_button;

    /**
     * Read from the "device_id" cache key in init, and empty when nothing is cached; here it is
     * only logged.
     */
    String deviceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_config_power);
        init();
        network_config_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.printLog("hb","deviceid="+deviceid);
                // Both branches close this screen through AppManager before starting the next one,
                // so going back does not return here.
                boolean isSupportApConfig = UIHelper.getIsSupport(getApplicationContext(),"ap_config");
                if(isSupportApConfig){
                    AppManager.getAppManager().finishActivity(NetworkConfigPowerActivity.this);
                    Intent intent = new Intent(NetworkConfigPowerActivity.this, AP_NetworkConfigDeviceWifiNameActivity.class);
                    startActivity(intent);
                }else{
                    AppManager.getAppManager().finishActivity(NetworkConfigPowerActivity.this);
                    Intent intent = new Intent(NetworkConfigPowerActivity.this, NetworkConfigNameActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void init(){
        new CacheManager(this);
        network_config_next_button = (Button) findViewById(R.id.network_config_next_button);
        // Must be undone in onDestroy; the onEventMainThread methods below receive events only
        // while this activity is registered.
        EventBus.getDefault().register(this);//注册


        deviceid = CacheManager.getStringValue("device_id","");
    }

    /**
     * Runs on the main thread for each posted DeviceOnlineBean; a failed result is ignored and the
     * user stays on this screen.
     */
    public void onEventMainThread(DeviceOnlineBean deviceOnlineBean) {
        if (deviceOnlineBean.isSuccess) {
            AppManager.getAppManager().finishActivity(NetworkConfigPowerActivity.this);
            Intent intent = new Intent(NetworkConfigPowerActivity.this, NetworkConfigSuccessActivity.class);
            startActivity(intent);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Status events are passed to the base class login method.
     */
    public void onEventMainThread(StatusBean statusBean){
        login(statusBean);
    }
}
