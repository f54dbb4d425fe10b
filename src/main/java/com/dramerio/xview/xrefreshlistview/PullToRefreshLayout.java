/*
 * Runs a small state machine over the touch stream. dispatchTouchEvent turns finger moves into
 * pullDownY or pullUpY, which onLayout uses to shift the header, content and footer together. The
 * state follows the pull from INIT to RELEASE_TO_REFRESH or RELEASE_TO_LOAD and, on release, to
 * REFRESHING or LOADING, and the start hooks tell the listener. refreshFinish or loadmoreFinish
 * shows the result, then closeLater sets DONE, and moveTask animates both offsets back to 0 and
 * resets to INIT.
 */
package com.dramerio.xview.xrefreshlistview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dramerio.lg.R;

/**
 * Pull-down-to-refresh container. It holds one content view from the layout (pulled when it
 * cannot scroll up) and adds its own header above it.
 * Pulling the content down past the header's height and letting go calls
 * OnRefreshListener.onRefresh; the header then stays open until refreshFinish(0 = success,
 * 1 = fail) shows the result for a second and closes it.
 */
public class PullToRefreshLayout extends ViewGroup {

	protected static final int INIT = 0;
	protected static final int RELEASE_TO_REFRESH = 1;
	protected static final int REFRESHING = 2;
	protected static final int RELEASE_TO_LOAD = 3;
	protected static final int LOADING = 4;
	/** The result text is showing and the header or footer is closing. */
	protected static final int DONE = 5;

	/** The content follows the finger at half its travel. */
	private static final float RATIO = 2f;
	private static final long RESULT_SHOW_MS = 1000;
	private static final long STEP_MS = 10;

	/**
	 * Changed only through changeState, which also updates the texts.
	 */
	protected int state = INIT;
	/** How far the content is pulled down (>= 0) or up (<= 0), in px. */
	protected float pullDownY = 0;
	/**
	 * At most one of the two is non-zero: a pull down starts only when pullUpY is 0, and a pull up
	 * only when pullDownY is 0.
	 */
	protected float pullUpY = 0;

	private float lastY;
	/** True once this gesture moves the content; the children then get no more of it. */
	private boolean pulling;
	private boolean pullUpEnabled = false;
	private OnRefreshListener mListener;
	/**
	 * Both closeLater's delayed step and moveTask run on the main thread through this handler.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LinearLayout headerView;
	private TextView headerText;
	private ProgressBar headerProgress;
	private LinearLayout footerView;
	protected TextView footerText;
	protected ProgressBar footerProgress;

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headerView = createStateView(context);
		// These casts depend on createStateView adding the spinner first and the text second.
		headerProgress = (ProgressBar) headerView.getChildAt(0);
		headerText = (TextView) headerView.getChildAt(1);
		footerView = createStateView(context);
		footerProgress = (ProgressBar) footerView.getChildAt(0);
		footerText = (TextView) footerView.getChildAt(1);
		// Index 0 puts the header first. getContentView skips the header and the footer by
		// identity, so the content is found wherever they sit.
		addView(headerView, 0);
		changeState(INIT);
	}

	/** A centred row of a small spinner (hidden until work starts) and a state text. */
	private LinearLayout createStateView(Context context) {
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER);
		view.setMinimumHeight(dp(60));
		ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
		view.addView(progress, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView text = new TextView(context);
		text.setPadding(dp(8), 0, dp(8), 0);
		view.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	/** Adds the footer, so the content can also be pulled up to load more. */
	protected void enablePullUp() {
		pullUpEnabled = true;
		addView(footerView);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	protected void onStartRefresh() {
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	protected void onStartLoadMore() {
		if (mListener != null) {
			mListener.onLoadMore(this);
		}
	}

	/**
	 * Ends a refresh started by a pull: 0 shows the success text, anything else the failure
	 * text, then the header closes. Without an open refresh it does nothing.
	 */
	public void refreshFinish(int refreshResult) {
		if (state != REFRESHING) {
			return;
		}
		// Only the text and the spinner change here. The state stays REFRESHING, so a moveTask run
		// during this second keeps the header open.
		showResult(headerText, headerProgress, refreshResult == 0 ? R.string.refresh_succeed : R.string.refresh_fail);
		closeLater();
	}

	protected void showResult(TextView text, ProgressBar progress, int resId) {
		progress.setVisibility(View.GONE);
		text.setText(resId);
	}

	protected void closeLater() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// DONE changes no text, so the result stays visible while the header closes.
				// moveTask turns DONE into INIT once both offsets reach 0.
				changeState(DONE);
				startMove();
			}
		}, RESULT_SHOW_MS);
	}

	protected void changeState(int to) {
		state = to;
		switch (to) {
		case INIT:
			// INIT resets both rows and hides both spinners, ready for the next pull in either
			// direction.
			setStateText(headerText, headerProgress, R.string.pull_to_refresh, false);
			setStateText(footerText, footerProgress, R.string.pullup_to_load, false);
			break;
		case RELEASE_TO_REFRESH:
			setStateText(headerText, headerProgress, R.string.release_to_refresh, false);
			break;
		case REFRESHING:
			setStateText(headerText, headerProgress, R.string.refreshing, true);
			break;
		case RELEASE_TO_LOAD:
			setStateText(footerText, footerProgress, R.string.release_to_load, false);
			break;
		case LOADING:
			setStateText(footerText, footerProgress, R.string.loading, true);
			break;
		default:
			break;
		}
	}

	private void setStateText(TextView text, ProgressBar progress, int resId, boolean working) {
		text.setText(resId);
		progress.setVisibility(working ? View.VISIBLE : View.GONE);
	}

	private float refreshDist() {
		// Before the first measure the header's measured height is 0, so the 60 dp floor is the
		// trigger distance; at density 2 that is 120 px.
		return Math.max(headerView.getMeasuredHeight(), dp(60));
	}

	private float loadmoreDist() {
		return Math.max(footerView.getMeasuredHeight(), dp(60));
	}

	/** The view from the layout: the first child that is not the header or footer. */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView) {
				return child;
			}
		}
		return null;
	}

	private boolean canPullDown() {
		View content = getContentView();
		// canScrollVertically(-1) is false when the content is at its top. With no content view, a
		// pull is always allowed.
		return content == null || !content.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		View content = getContentView();
		return content == null || !content.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			pulling = false;
			// The finger holds the header where it is until it lets go.
			handler.removeCallbacks(moveTask);
			// The children see the press first, so a tap still works when no pull follows.
			// Returning true keeps the rest of the gesture coming here.
			super.dispatchTouchEvent(ev);
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// Another finger would make the first pointer's y jump.
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			boolean moved = true;
			// This keeps an open pull going in either direction. It starts a new one only on a
			// downward move, with no pull-up open, no load running and the content at its top.
			if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && canPullDown())) {
				// At density 2 the trigger is 120 px, so 250 px of finger travel gives 125 px and
				// RELEASE_TO_REFRESH. Moving back below 120 returns to INIT, and the max stops the
				// offset at 0.
				pullDownY = Math.max(0, pullDownY + dy / RATIO);
				if (state == INIT && pullDownY >= refreshDist()) {
					// Only INIT moves on, so pulling further during REFRESHING moves the header
					// without changing the state.
					changeState(RELEASE_TO_REFRESH);
				} else if (state == RELEASE_TO_REFRESH && pullDownY < refreshDist()) {
					changeState(INIT);
				}
			} else if (pullUpEnabled && (pullUpY < 0 || (dy < 0 && state != REFRESHING && canPullUp()))) {
				pullUpY = Math.min(0, pullUpY + dy / RATIO);
				if (state == INIT && -pullUpY >= loadmoreDist()) {
					changeState(RELEASE_TO_LOAD);
				} else if (state == RELEASE_TO_LOAD && -pullUpY < loadmoreDist()) {
					changeState(INIT);
				}
			} else {
				moved = false;
			}
			// Once pulling, even moves that shift nothing are swallowed, so the content never
			// resumes mid-gesture.
			if (moved || pulling) {
				requestLayout();
				if (!pulling) {
					pulling = true;
					// The list stops tracking this finger: no scroll and no click from it.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					// Sent through super, so it reaches the children rather than this class's own
					// handling.
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// If the finger lifts short of the trigger, the state stays INIT and startMove just
			// slides the offset back to 0.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				onStartRefresh();
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				onStartLoadMore();
			}
			// Runs on every lift; with nothing pulled, moveTask finds both targets already reached
			// and stops at once.
			startMove();
			if (pulling) {
				// The children were cancelled when the pull began, so they must not see this lift.
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Moves the header/footer to where the state wants it: open while working, else closed. */
	protected void startMove() {
		// Removing the pending run first keeps only one animation chain going.
		handler.removeCallbacks(moveTask);
		handler.post(moveTask);
	}

	private final Runnable moveTask = new Runnable() {
		@Override
		public void run() {
			// The header stays open at the trigger distance only while REFRESHING, and the footer
			// only while LOADING; every other state closes both to 0.
			float downTarget = state == REFRESHING ? refreshDist() : 0;
			float upTarget = state == LOADING ? -loadmoreDist() : 0;
			pullDownY = approach(pullDownY, downTarget);
			pullUpY = approach(pullUpY, upTarget);
			requestLayout();
			if (pullDownY == downTarget && pullUpY == upTarget) {
				// Only DONE is reset here. INIT needs nothing, and a running refresh or load keeps
				// its state.
				if (state == DONE && pullDownY == 0 && pullUpY == 0) {
					changeState(INIT);
				}
			} else {
				handler.postDelayed(this, STEP_MS);
			}
		}
	};

	/** One animation step: a quarter of the way, at least 2 dp. */
	private float approach(float from, float to) {
		// From 120 px to 0 at density 2 (2 dp = 4 px), the steps are 30 and then 22.5, shrinking
		// until the gap is 4 px or less. The value then snaps to the target, which ends the loop
		// in moveTask.
		float step = Math.max(Math.abs(to - from) / 4, dp(2));
		if (Math.abs(to - from) <= step) {
			return to;
		}
		return from + Math.signum(to - from) * step;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// The header and footer get an unspecified height, so they take their own height with
			// the 60 dp minimum, while the content fills the layout exactly.
			child.measure(exactWidth, child == headerView || child == footerView ? free : exactHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// At most one of the two is non-zero, so this is the single pull offset, truncated to
		// whole pixels. At 0 the header sits just above the top edge and the footer just below the
		// bottom, both out of view.
		int offset = (int) (pullDownY + pullUpY);
		headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
		View content = getContentView();
		if (content != null) {
			content.layout(0, offset, width, offset + height);
		}
		if (pullUpEnabled) {
			footerView.layout(0, offset + height, width, offset + height + footerView.getMeasuredHeight());
		}
	}

	private int dp(float value) {
		// Adding 0.5 before the cast rounds to the nearest pixel, so 60 dp at density 1.5 is 90
		// px.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public interface OnRefreshListener {
		/** The content was pulled down past the header and let go. */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** The content was pulled up past the footer and let go (only where pull-up is on). */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
