/*
 * Creates a new LanguageFragment with two empty arguments and puts it into the window's content
 * area, replacing whatever was shown there.
 */
package com.dramerio.activity;

import android.os.Bundle;

import com.dramerio.fragment.LanguageFragment;

/**
 * Hosts LanguageFragment, the language picker.
 */
public class LanguageActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm.beginTransaction().replace(android.R.id.content, LanguageFragment.newInstance("", "")).commit();
    }
}
