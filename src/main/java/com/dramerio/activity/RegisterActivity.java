/*
 * Places a newly constructed RegisterFragment into the window's content area, replacing anything
 * there; there is no other logic.
 */
package com.dramerio.activity;

import android.os.Bundle;

import com.dramerio.fragment.RegisterFragment;

/**
 * Hosts RegisterFragment, registration by phone and SMS code.
 */
public class RegisterActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm.beginTransaction().replace(android.R.id.content, new RegisterFragment()).commit();
    }
}
