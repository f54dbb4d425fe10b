/*
 * Subclasses GridView without adding behaviour. The three constructors forward their arguments
 * unchanged to GridView, so the view can be created in code or inflated from layout XML, with or
 * without a default style.
 */
package com.dramerio.xview.xrefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that can be pulled inside a PullToRefreshLayout, which pulls it while it can scroll no
 * further that way (an empty grid always).
 */
public class PullableGridView extends GridView {

	public PullableGridView(Context context) {
		super(context);
	}

	public PullableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
