/*
 * Collects Wi-Fi credentials for configuring a device, pre-filling the network name from the
 * current Wi-Fi connection. One button passes the name and password to
 * NetworkConfigSettingActivity; the other builds a text payload for NetworkQrcodeConfig. Both
 * close this screen before starting the next, and an empty network name stops either path with a
 * toast. An icon at the right of the password field toggles between hidden and visible text.
 */
package com.dramerio.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.dramerio.common.AppManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.xview.XEditText;

import dramerio.lg.R;

public class NetworkConfigNameActivity extends AbstractBaseActivity implements View.OnClickListener {

    XEditText network_account;
    XEditText network_password;
    private Button complete_button;
    private Button qrcode_button;
    private String device_id = "";
    private String accountstr = "";
    private String passwordstr = "";
    /**
     * True while the password shows as plain text; each icon tap flips it.
     */
    private boolean mIsShow = false;
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_network_config_name);
        initView();

        getWifiConfig();
    }

    private void getWifiConfig() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectivityManager.getActiveNetworkInfo();
        // Only an available Wi-Fi connection pre-fills the name; mobile data or no network leaves
        // the field untouched.
        if (info != null && info.isAvailable() && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // The SSID may come wrapped in double quotes. Only the first character is checked;
                // when it is a quote, one character is dropped from each end, so a quoted HomeNet
                // becomes HomeNet.
                if(!wifiInfo.getSSID().substring(0,1).equals("\"")){
                    network_account.setText(wifiInfo.getSSID());
                } else{
                    // 去掉SSID两端的引号
                    network_account.setText(wifiInfo.getSSID().substring(1,wifiInfo.getSSID().length()-1));
                }
            }
        }
    }

    private void initView(){
        network_account = (XEditText) findViewById(R.id.person_network_config_name_value);
        network_password = (XEditText) findViewById(R.id.person_network_config_password_value);
        complete_button = (Button) findViewById(R.id.person_network_config_button);
        qrcode_button = (Button) findViewById(R.id.person_qrcode_button);
        complete_button.setOnClickListener(this);
        qrcode_button.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Taps on the right-hand drawable go to DrawableRightClickListener, which toggles password
        // visibility.
        network_password.setDrawableRightListener(new DrawableRightClickListener());
    }

    @Override
    public void onClick(View view) {
        // Both fields are read on every click, so either button works with the current text.
        accountstr = network_account.getText().toString();
        passwordstr = network_password.getText().toString();
        String ShowToastMes = null;
        switch (view.getId()){
            case R.id.person_network_config_button:
                if (accountstr.length() <= 0) {
                    ShowToastMes = getString(R.string.message_helper_18);
                }
                if(passwordstr.length()<0){
                    ShowToastMes = getString(R.string.message_helper_19);
                } else if(passwordstr.length() == 0){ // 密码为空
                    // The settings screen receives the literal text "null" for an empty password,
                    // while the QR path below sends an empty string.
                    passwordstr = "null";
                }
                if (ShowToastMes == null) {
                    // This screen is closed through AppManager before the settings screen starts,
                    // so back does not return here.
                    AppManager.getAppManager().finishActivity(this);
                    Intent intent = new Intent(this, NetworkConfigSettingActivity.class);
                    intent.putExtra("wifiaccount", accountstr);
                    intent.putExtra("wifipassword", passwordstr);
                    startActivity(intent);
                } else {
                    ToastUtil.shortToast(this, ShowToastMes);
                }
                break;
            case R.id.person_qrcode_button:
                if (accountstr.length() <= 0) {
                    ShowToastMes = getString(R.string.message_helper_18);
                }
                if(passwordstr.length() <= 0){
                    passwordstr = "";
                }
                if (ShowToastMes == null) {
                    // Joins the two values as an S: line and a P: line separated by CRLF, for
                    // example S:HomeNet then P:abc. An empty password gives a bare P: line.
                    String str_network = "S:"+accountstr + "\r\n" + "P:" + passwordstr;
                    finish();
                    Intent intent = new Intent(this, NetworkQrcodeConfig.class);
                    intent.putExtra("wifistr", str_network);
                    startActivity(intent);
                } else {
                    ToastUtil.shortToast(this, ShowToastMes);
                }
                break;
        }
    }

    private class DrawableRightClickListener implements XEditText.DrawableRightListener{
        @Override
        public void onDrawableRightClick(View view) {
            // Each tap swaps the eye icon and the input type together, so the icon always matches
            // whether the text is visible.
            if(mIsShow == false){
                network_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_password,0, R.mipmap.btn_nosee,0);
                network_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else{
                network_password.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_password,0, R.mipmap.btn_see,0);
                network_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Moves the cursor back to the end of the text after the input type changes.
            network_password.setSelection(network_password.getText().toString().length());
            mIsShow = !mIsShow;
        }
    }
}
