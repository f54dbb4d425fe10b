/*
 * Subclasses ExpandableListView without adding any behaviour of its own. Its three constructors
 * pass their arguments straight to the matching superclass constructors, so it can be built in
 * code or inflated from layout XML with or without a default style.
 */
package com.dramerio.xview.xrefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that can be pulled inside a PullToRefreshLayout, which pulls it while it can
 * scroll no further that way (an empty list always).
 */
public class PullableExpandableListView extends ExpandableListView {

	public PullableExpandableListView(Context context) {
		super(context);
	}

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
