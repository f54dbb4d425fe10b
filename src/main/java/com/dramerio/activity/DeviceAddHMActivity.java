/*
 * Screen for adding a device by hand. The serial number typed by the user is stored in
 * CacheManager as "device_id". If the stored value is not empty, the flow moves on to
 * NetworkConfigPowerActivity. The auto link instead sets the "isNetworkConf" flag to true and
 * opens DeviceAddAutoActivity. Views and click listeners are bound in onContentChanged, which
 * setContentView triggers.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerio.cache.CacheManager;
import com.dramerio.common.AppManager;

import dramerio.lg.R;

public class DeviceAddHMActivity extends AbstractBaseActivity implements View.OnClickListener {
    private Button addButton;
    /**
     * autoCreate and device_add_auto are both found by the device_add_auto id, so they point to
     * the same view.
     */
    private TextView autoCreate;
    private EditText sn;
    private TextView device_add_auto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_hm);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        addButton = (Button) findViewById(R.id.device_add_hm_add);
        autoCreate = (TextView) findViewById(R.id.device_add_auto);
        sn = (EditText) findViewById(R.id.device_add_hm_sn);
        addButton.setOnClickListener(this);
        device_add_auto = (TextView) findViewById(R.id.device_add_auto);
        device_add_auto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_hm_add:
                // Builds a CacheManager before calling the static setter, as the base class also
                // does. The new instance is not kept.
                new CacheManager(DeviceAddHMActivity.this);
                CacheManager.setStringValue("device_id", sn.getText().toString());
                // The stored value is read back for the check. An empty field keeps the user on
                // this screen, while for example "ABC123" moves on to the power screen.
                if (!"".equals(CacheManager.getStringValue("device_id", ""))) {
                    AppManager.getAppManager().finishActivity(this);
                    Intent intent = new Intent(DeviceAddHMActivity.this, NetworkConfigPowerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.device_add_auto:
                Intent mintent = null;
                finish();
                mintent = new Intent(DeviceAddHMActivity.this, DeviceAddAutoActivity.class);
                // This is the flag that DeviceAddAutoActivity.init reads. It is set to true before
                // that screen starts, so its fragment receives true.
                CacheManager.setBooleanValue("isNetworkConf", true);
                startActivity(mintent);
                break;
        }
    }
}
