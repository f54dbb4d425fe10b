/*
 * Builds the fragment through its newInstance factory and puts it into the window's content area,
 * replacing anything shown there; there is no other logic.
 */
package com.dramerio.activity;

import android.os.Bundle;

import com.dramerio.fragment.RegisterByEmailFragment;

/**
 * Hosts RegisterByEmailFragment, registration by e-mail.
 */
public class RegisterByEmailActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm.beginTransaction().replace(android.R.id.content, RegisterByEmailFragment.newInstance()).commit();
    }
}
