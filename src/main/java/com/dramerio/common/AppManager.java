/*
 * Keeps one static stack behind a lazily made singleton, so every caller sees the same list of
 * screens. Removals either just take an activity off the stack or also finish it. The bulk
 * operations walk a copy, so finishing can change the stack while they loop.
 */
package com.dramerio.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the app's open activities, the newest on top. Every screen adds itself when created
 * and takes itself off when destroyed.
 */
public class AppManager {

	/**
	 * Stack extends Vector, so each single call is synchronized, but a loop over it is not.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();

	private static AppManager instance;

	private AppManager() {
	}

	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * The activity on top, or null when none is open.
	 */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * Takes the activity off the stack and finishes it.
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Finishes every open activity of class cls.
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// getClass().equals matches the exact class, so subclasses of cls are left open.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * Takes the activity off the stack without finishing it, for an activity that is already
	 * being destroyed.
	 */
	public void finishActivityNoFinish(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Leaves the app by finishing every open activity.
	 */
	public void AppExit(Context context) {
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		// The stack is emptied before anything is finished, so an activity here that later calls
		// finishActivityNoFinish finds nothing to remove.
		activityStack.clear();
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
