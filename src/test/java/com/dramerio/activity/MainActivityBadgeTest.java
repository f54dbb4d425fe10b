package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dramerio.lg.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The unread badge on the Messages tab follows the push flag broadcast to MyReceiver. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityBadgeTest {

	private final Screens screens = new Screens();

	public MainActivityBadgeTest() throws Exception {
	}

	@After
	public void close() {
		screens.close();
	}

	/** The broadcast as MessageFragment.loadDbData builds it. */
	private static void sendPushFlag(MainActivity main, boolean flag) {
		Intent broadcase = new Intent();
		broadcase.setAction(main.getPackageName() + ".MainActivity.MyReceiver");
		Bundle mybundle = new Bundle();
		mybundle.putBoolean("mypushflag", flag);
		broadcase.putExtras(mybundle);
		main.sendBroadcast(broadcase);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushFlagShowsAndHidesTheBadge() {
		MainActivity main = screens.open(MainActivity.class);
		View badge = main.findViewById(R.id.bt);

		sendPushFlag(main, true);
		assertEquals(View.VISIBLE, badge.getVisibility());
		sendPushFlag(main, false);
		assertEquals(View.GONE, badge.getVisibility());
	}
}
