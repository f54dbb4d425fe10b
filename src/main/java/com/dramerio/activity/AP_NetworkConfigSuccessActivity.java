/*
 * Last screen of the AP flow, where the finish button and the back image both close the screen
 * through AppManager. The views are looked up in onContentChanged. Android calls that method from
 * setContentView, so the fields are set by the time onCreate attaches the listeners.
 */
package com.dramerio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.common.AppManager;

import dramerio.lg.R;

public class AP_NetworkConfigSuccessActivity extends AbstractBaseActivity {

    private TextView app_version, software_support;
    private Button network_config_finish_button;
    private ImageView imgback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_config_setting_ok_ap);

        // This works only because setContentView above has already run onContentChanged. Attaching
        // the listeners before setContentView would hit null fields.
        network_config_finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(AP_NetworkConfigSuccessActivity.this);
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(AP_NetworkConfigSuccessActivity.this);
            }
        });
    }

    /**
     * Called by the framework whenever the content view is set, which is where this screen binds
     * its view fields.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        software_support = (TextView) findViewById(R.id.soft_support);
        network_config_finish_button = (Button) findViewById(R.id.network_config_finish_button);
        imgback = (ImageView) findViewById(R.id.imgback);
    }
}
