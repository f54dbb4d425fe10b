/*
 * Adds the pull-up footer through enablePullUp in every constructor and sends both refresh and
 * load-more to its own OnRefreshListener, whose methods receive this subclass. The base class's
 * state machine does the pulling; this class only routes its start hooks and ends a load.
 */
package com.dramerio.xview.xrefreshlistview;

import android.content.Context;
import android.util.AttributeSet;

import dramerio.lg.R;

/**
 * PullToRefreshLayout that can also be pulled up at the end of its content to load more:
 * letting go past the footer calls onLoadMore, and loadmoreFinish(0 = success, 1 = fail) shows
 * the result and closes the footer.
 */
public class PullToRefreshCanPullUpLayout extends PullToRefreshLayout {

	/**
	 * This is separate from the base class's listener, and the overridden hooks call only this
	 * one.
	 */
	private OnRefreshListener mListener;

	public PullToRefreshCanPullUpLayout(Context context) {
		super(context);
		enablePullUp();
	}

	public PullToRefreshCanPullUpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		enablePullUp();
	}

	public PullToRefreshCanPullUpLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enablePullUp();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	protected void onStartRefresh() {
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	@Override
	protected void onStartLoadMore() {
		if (mListener != null) {
			mListener.onLoadMore(this);
		}
	}

	/** Ends a load started by a pull up; without one open it does nothing. */
	public void loadmoreFinish(int refreshResult) {
		if (state != LOADING) {
			return;
		}
		// 0 shows the success text and any other value the failure text. The state stays LOADING
		// until closeLater, a second later, sets DONE and closes the footer.
		showResult(footerText, footerProgress, refreshResult == 0 ? R.string.load_succeed : R.string.load_fail);
		closeLater();
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshCanPullUpLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshCanPullUpLayout pullToRefreshLayout);
	}
}
