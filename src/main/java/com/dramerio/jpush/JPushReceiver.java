/*
 * Reacts to two JPush broadcasts and ignores every other action. When a notification arrives, it
 * sends an app-scoped broadcast to MainActivity with mypushflag set to true. When a notification
 * is tapped, it stores messageContext as true in the cache and brings MainActivity to the front.
 */
package com.dramerio.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dramerio.activity.MainActivity;
import com.dramerio.cache.CacheManager;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush 通知：收到时显示消息角标，点击时打开消息页
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Intent broadcase = new Intent(context.getPackageName() + MainActivity.MainActivityRecever);
			broadcase.putExtra("mypushflag", true);
			context.sendBroadcast(broadcase);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			new CacheManager(context);
			// Set before MainActivity starts, so the flag is already in the cache when that
			// activity runs.
			CacheManager.setBooleanValue("messageContext", true);
			Intent main = new Intent(context, MainActivity.class);
			// NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP
			// reuses an existing MainActivity instead of stacking another one on top.
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(main);
		}
	}
}
