/*
 * Screen in the AP setup flow that makes sure the phone has joined a Wi‑Fi network before the user
 * continues. The complete button checks the connection through UIHelper. If the phone is
 * connected, it replaces this screen with AP_NetworkConfigNameActivity; if not, it shows a toast.
 * A second button opens the system Settings so the user can change networks. The icon on the right
 * of the password field switches the password between masked and visible, and mIsShow keeps track
 * of which state is current.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.dramerio.common.AppManager;
import com.dramerio.common.ToastUtil;
import com.dramerio.common.UIHelper;
import com.dramerio.xview.XEditText;

import dramerio.lg.R;

public class AP_NetworkConfigDeviceWifiNameActivity extends AbstractBaseActivity implements View.OnClickListener {

    XEditText network_account, network_password;
    private Button complete_button;
    private String accountstr,passwordstr;
    /**
     * False means the password is masked. DrawableRightClickListener flips it after each icon tap.
     */
    private boolean mIsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_network_config_connect_device_wifi_ap);

        initView();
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
        findViewById(R.id.person_network_config_button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the general system Settings screen, not a Wi‑Fi page. The user comes back
                // with back and taps complete again.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both fields are read on every click, before the id is checked. Neither value is sent on,
        // because the name screen collects the network name and password itself.
        accountstr = network_account.getText().toString();
        passwordstr = network_password.getText().toString();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.person_network_config_button://完成配置，检查当前WIFI状态，如果当前以连接WIFI
                // Only the Wi‑Fi state is checked here, not which network is joined. Any connected
                // Wi‑Fi network lets the flow move on.
                if(UIHelper.isWifiConnected(getApplicationContext())) {
                    // This screen is handed to AppManager to be finished before the name screen
                    // starts, so it is not left underneath it.
                    AppManager.getAppManager().finishActivity(this);
                    intent = new Intent(AP_NetworkConfigDeviceWifiNameActivity.this, AP_NetworkConfigNameActivity.class);
                    startActivity(intent);
                }else{
                    ToastUtil.shortToast(getApplicationContext(), getString(R.string.message_wifi_connect));
                }
                break;
        }

    }
    /**
     * Each tap on the right-hand icon changes the password field's masking. From hidden it
     * switches to the btn_nosee icon and the visible-password input type. From shown it switches
     * to the btn_see icon and the masked text type. The left icon stays icon_password in both
     * cases.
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
            // Moves the cursor back to the end after the input type changes. For example, with an
            // 8-character password it lands at position 8.
            network_password.setSelection(network_password.getText().toString().length());
            // The flag flips after the field is redrawn, so the next tap takes the other branch.
            mIsShow = !mIsShow;
        }
    }
}
