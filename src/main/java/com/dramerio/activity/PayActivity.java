/*
 * Shows a static layout whose only wired control is the back arrow, which finishes the screen.
 */
package com.dramerio.activity;

import android.os.Bundle;
import android.view.View;

import dramerio.lg.R;

/**
 * Page behind the cloud-storage "buy" button. The app takes no payment itself: it only tells how
 * cloud storage is bought, and the platform decides whether a device has it.
 */
public class PayActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so a caller that started this screen for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
