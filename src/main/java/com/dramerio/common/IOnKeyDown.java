/*
 * Interface whose onKeyDown mirrors the Activity method of the same signature.
 */
package com.dramerio.common;

import android.view.KeyEvent;

/**
 * Lets an activity hand its key events to the fragment it shows.
 */
public interface IOnKeyDown {

	boolean onKeyDown(int keyCode, KeyEvent event);
}
