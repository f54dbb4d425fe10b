/*
 * Copies the device's version, name, channel count, shared flag and NVR flag from the launching
 * intent into the fragment's setters, then puts the fragment into the window's content area.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dramerio.fragment.DeviceSetFragment;

/**
 * Hosts DeviceSetFragment for the current device; the fragment is set up from the extras before
 * its view is made.
 */
public class DeviceSettingActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DeviceSetFragment deviceSetFragment = DeviceSetFragment.newInstance();
        deviceSetFragment.DeviceVersionName(intent.getStringExtra("versionname"), intent.getStringExtra("devicename"));
        // An absent extra gives 0 channels here and false for the two flags below; absent string
        // extras arrive as null.
        deviceSetFragment.setchannelNum(intent.getIntExtra("channelnum", 0));
        deviceSetFragment.isShareDevice(intent.getBooleanExtra("issharedevice", false));
        deviceSetFragment.IsNvr(intent.getBooleanExtra("isnvr", false));
        fm.beginTransaction().replace(android.R.id.content, deviceSetFragment).commit();
    }
}
