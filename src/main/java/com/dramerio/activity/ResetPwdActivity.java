/*
 * Builds the fragment from its factory with two empty arguments and places it in the window's
 * content area, replacing anything there.
 */
package com.dramerio.activity;

import android.os.Bundle;

import com.dramerio.fragment.ResetPwdFragment;

/**
 * Hosts ResetPwdFragment, password reset by phone or e-mail code.
 */
public class ResetPwdActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm.beginTransaction().replace(android.R.id.content, ResetPwdFragment.newInstance("", "")).commit();
    }
}
