/*
 * Hosts DeviceAddAutoFragment as the whole content, with no layout of its own. The cached
 * "isNetworkConf" flag, read with a default of true, is passed to the fragment's factory.
 */
package com.dramerio.activity;

import android.os.Bundle;

import com.dramerio.cache.CacheManager;
import com.dramerio.fragment.DeviceAddAutoFragment;

public class DeviceAddAutoActivity extends AbstractBaseActivity {
    private DeviceAddAutoFragment deviceAddAutoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The base onCreate has already built a CacheManager before this static read runs.
        boolean flag = CacheManager.getBooleanValue("isNetworkConf", true);
        deviceAddAutoFragment = DeviceAddAutoFragment.newInstance(flag);
        // Replacing android.R.id.content puts the fragment in the window's root content area.
        fm.beginTransaction().replace(android.R.id.content, deviceAddAutoFragment).commit();
    }
}
