/*
 * Sends the chosen Wi‑Fi name and password to the device and waits for its reply. onCreate
 * registers with EventBus and reads the current Wi‑Fi and DHCP info. initView then reads the
 * extras, starts a loading animation and passes a DeviceApConnectSettingBean to
 * DeviceDetailPresenter.apConnectSetting. The reply arrives as an event in onEventMainThread,
 * which either shows a failure toast or replaces this screen with AP_NetworkConfigSuccessActivity.
 * StatusBean events go to the base class login check. The EventBus registration in onCreate is
 * paired with the unregistration in onDestroy.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.dramerio.common.AppManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.entity.DeviceApConnectSettingBean;
import com.dramerio.entity.StatusBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.DeviceDetailPresenter;

import dramerio.lg.R;

public class AP_NetworkConfigSettingActivity extends AbstractBaseActivity implements View.OnClickListener {
    private String accountstr = "", passwordstr = "";
    private Button network_config_next_button;
    private Animation loadingAnim;
    private ImageView network_config_image_background;
    private WifiInfo wifiInfo;//当前连接wifi信息
    private DhcpInfo dhcpInfo;//获取wifi中dhcp信息，如GateWay
    private WifiManager my_wifiManager;
    DeviceDetailPresenter deviceDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_config_setting_ap);
        // Registration happens before initView sends the request, so this screen is already
        // listening when the reply event is posted.
        EventBus.getDefault().register(this);
        deviceDetailPresenter = new DeviceDetailPresenter();
        my_wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        dhcpInfo = my_wifiManager.getDhcpInfo();
        wifiInfo = my_wifiManager.getConnectionInfo();
        initView();
    }


    private void initView() {
        network_config_image_background = (ImageView) findViewById(R.id.network_config_image_bg);
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
        // These extras are set by AP_NetworkConfigNameActivity. They are null if the screen is
        // started without them.
        accountstr = getIntent().getStringExtra("wifiaccount");
        passwordstr = getIntent().getStringExtra("wifipassword");
        network_config_next_button = (Button) findViewById(R.id.network_config_next_button);
        network_config_next_button.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 调接口，传入当前wifi名和密码。
        start_ap_connect();
    }

    /**
     * The presenter does not return a result. The outcome arrives later as a
     * DeviceApConnectSettingBean event.
     */
    private void start_ap_connect() {

        // The animation starts before the request and keeps running until the screen closes.
        network_config_image_background.startAnimation(loadingAnim);
        DeviceApConnectSettingBean deviceApConnectSettingBean = new DeviceApConnectSettingBean();
        deviceApConnectSettingBean.ssid = accountstr;
        deviceApConnectSettingBean.password = passwordstr;
        deviceDetailPresenter.apConnectSetting(deviceApConnectSettingBean);
    }

    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    @Override
    public void onClick(View v) {
        // Only the next button is registered with this listener. Tapping it closes the screen
        // through AppManager, whether or not a reply has come.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * On failure the screen stays and shows a toast. On success it is replaced by the AP flow's
     * success screen.
     */
    public void onEventMainThread(DeviceApConnectSettingBean deviceApInitBean) {
        if (!deviceApInitBean.isSuccess) {
            ToastUtil.shortToast(this, getString(R.string.do_fail));
        } else {
            // This screen finishes first, so back from the success screen does not return to the
            // waiting screen.
            finish();
            Intent intent = new Intent(AP_NetworkConfigSettingActivity.this, AP_NetworkConfigSuccessActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Passes status events to AbstractBaseActivity.login. For an invalid or replaced token it
     * shows a message and opens LoginActivity.
     */
    public void onEventMainThread(StatusBean statusBean) {
        login(statusBean);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the destroyed screen gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
