/*
 * Shows the app version and the app icon. app_version and software_support are found in
 * onContentChanged, which setContentView triggers, so onCreate can fill them straight away. The
 * support text is set but stays invisible.
 */
package com.dramerio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.common.UIHelper;

import dramerio.lg.R;

public class AboutUsActivity extends AbstractBaseActivity {
    private TextView app_version, software_support;
    private ImageView img_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The text is the localized version label, a full-width colon, then the version reported
        // by UIHelper.
        app_version.setText(getString(R.string.version) + "：" + UIHelper.getCurrentVersion(AboutUsActivity.this));
        software_support.setText(getString(R.string.software_support));
        software_support.setVisibility(View.INVISIBLE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_version = (ImageView) findViewById(R.id.img_version);
        // A value of -1 from getAppIcon is treated as no icon, so the layout's own image stays.
        // Any other value is used as a drawable resource id.
        if (UIHelper.getAppIcon(AboutUsActivity.this) != -1) {
            img_version.setBackgroundResource(UIHelper.getAppIcon(AboutUsActivity.this));
        }
    }

    /**
     * Binds the two text views as soon as the layout is attached, before the rest of onCreate
     * runs.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        app_version = (TextView) findViewById(R.id.app_version);
        software_support = (TextView) findViewById(R.id.soft_support);

    }

}
