/*
 * Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent, which no registry serves.
 * Only the members the app calls; the feedback service and its screen are not rebuilt, so these
 * calls do nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void closeAudioFeedback() {
	}

	public void startFeedbackActivity() {
	}
}
