/*
 * Passes the alarm state and alarm channel from the intent to the fragment's factory and shows the
 * fragment in the content area.
 */
package com.dramerio.activity;

import android.os.Bundle;

import com.dramerio.fragment.Open_ydbj_fragment;

/**
 * Hosts Open_ydbj_fragment, the alarm and motion-detection settings of the current device.
 */
public class Open_ydbj_activity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0 for both values.
        fm.beginTransaction().replace(android.R.id.content, Open_ydbj_fragment.newInstance(getIntent().getIntExtra("alarmstate", 0),
                getIntent().getIntExtra("alarmchannel", 0))).commit();
    }
}
