/*
 * Hosts VideoPlayerFragment in fixed portrait, built from the channel index, online flag, device
 * name and share flag in the launching intent, and hands the back key to it.
 */
package com.dramerio.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dramerio.fragment.VideoPlayerFragment;

public class VideoPlayerActivity extends AbstractBaseActivity {
	private VideoPlayerFragment fragment;
	private String deviceName;
	private boolean is_online;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		init();
	}

	private void init() {
		// Missing extras default to channel 1, offline and not shared; the fragment then replaces
		// the whole content view.
		final int channelIndex = getIntent().getIntExtra("channelIndex", 1);
		is_online = getIntent().getBooleanExtra("is_online", false);
		deviceName = getIntent().getStringExtra("deviceName");
		fragment = VideoPlayerFragment.newInstance(channelIndex, is_online,
				deviceName);
		fragment.setIsShare(getIntent().getBooleanExtra("issharedevice", false));
		fm.beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	/**
	 * 重写按键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (fragment != null) {
					// Back-stack entries are popped first, and only with none left does the
					// fragment handle back; either way the key is consumed. With a null fragment
					// the default handling runs.
					if (fm.getBackStackEntryCount() > 0) {
						fm.popBackStack();
					} else
						fragment.onKeyDown(keyCode, event);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
