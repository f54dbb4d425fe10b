/*
 * Collects the Wi‑Fi name and password that the device should join and passes them to one of two
 * next steps. The next button starts AP_NetworkConfigSettingActivity with the pair as the
 * "wifiaccount" and "wifipassword" extras. The QR code case instead joins them into one string for
 * NetworkQrcodeConfig. Both paths need a non-empty trimmed name and a non-empty password, and both
 * finish this screen before starting the next. On creation the screen also looks up the active
 * network. The password field's eye icon switches masking in the same way as on the previous
 * screen.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dramerio.common.ToastUtil;
import com.dramerio.xview.XEditText;

import dramerio.lg.R;

public class AP_NetworkConfigNameActivity extends AbstractBaseActivity implements View.OnClickListener {

    private ConnectivityManager connectivityManager;
    /**
     * Holds the active network found by getWifiConfig. It is null when no network is active.
     */
    private NetworkInfo info;
    XEditText network_account, network_password;
    private Button complete_button;
    private String device_id = "", accountstr = "", passwordstr = "";
    private boolean mIsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_network_config_name_ap);

        initView();

        getWifiConfig();
    }


    /**
     * Asks ConnectivityManager for the active network. Only when that network exists, is available
     * and is Wi‑Fi does it go on to ask WifiManager for the current connection info.
     */
    private void getWifiConfig() {

        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when nothing is connected, so the null test must come
        // before isAvailable.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {

                WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                wifiManager.getConnectionInfo();

            }
        }
    }

    private void initView(){
        network_account = (XEditText) findViewById(R.id.person_network_config_name_value);
        network_password = (XEditText) findViewById(R.id.person_network_config_password_value);
        complete_button = (Button) findViewById(R.id.person_network_config_button);
        complete_button.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        network_password.setDrawableRightListener(new DrawableRightClickListener());
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed, so a name made only of spaces counts as empty. The password is kept
        // exactly as typed, since spaces can be part of a Wi‑Fi password.
        accountstr = network_account.getText().toString().trim();
        passwordstr = network_password.getText().toString();
        Intent intent = null;
        String qrcode_str="";
        switch (v.getId()) {
            case R.id.person_network_config_button://输入下一步查找WIFI的wifiname wifipassword
                // The name is checked first. If both fields are empty, only the name message
                // appears and the method returns.
                if (TextUtils.isEmpty(accountstr)) {
                    ToastUtil.shortToast(this, getString(R.string.message_helper_18));
                    return;
                } else if (TextUtils.isEmpty(passwordstr)) {
                    ToastUtil.shortToast(this, getString(R.string.message_helper_19));
                    return;
                }
                // This screen finishes before the next one starts, so pressing back there does not
                // return here.
                finish();
                intent = new Intent(AP_NetworkConfigNameActivity.this, AP_NetworkConfigSettingActivity.class);
                // These extra keys must match the ones AP_NetworkConfigSettingActivity reads in
                // its initView.
                intent.putExtra("wifiaccount", accountstr);
                intent.putExtra("wifipassword", passwordstr);
                startActivity(intent);
                break;
            case R.id.person_qrcode_button://跳转二维码页面
                if (TextUtils.isEmpty(accountstr)) {
                    ToastUtil.shortToast(this, getString(R.string.message_helper_18));
                    return;
                } else if (TextUtils.isEmpty(passwordstr)) {
                    ToastUtil.shortToast(this, getString(R.string.message_helper_19));
                    return;
                }
                // Builds the QR text as "S:", the name, CRLF, "P:", then the password. For
                // example, name home and password 12345678 give "S:home\r\nP:12345678".
                qrcode_str="S:"+accountstr+"\r\nP:"+passwordstr;
                finish();
                intent = new Intent(AP_NetworkConfigNameActivity.this, NetworkQrcodeConfig.class);
                intent.putExtra("wifistr",qrcode_str);
                startActivity(intent);
                break;
        }

    }
    /**
     * Same toggle as on the previous screen: icon and input type change together, the cursor goes
     * back to the end, and then mIsShow flips.
     */
    private class DrawableRightClickListener implements XEditText.DrawableRightListener{

        @Override
        public void onDrawableRightClick(View view) {
            if(!mIsShow){
                network_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_password,0, R.mipmap.btn_nosee, 0);
                network_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }else{
                network_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_password,0, R.mipmap.btn_see, 0);
                network_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                        .TYPE_TEXT_VARIATION_PASSWORD);
            }
            network_password.setSelection(network_password.getText().toString().length());
            mIsShow = !mIsShow;
        }
    }
}
