package com.dramerio.xview.xrefreshlistview;

/**
 * A content view of PullToRefreshLayout that tells the layout when a pull may start: down only
 * while its first row shows in full, up only while its last row shows in full.
 */
public interface Pullable {

	boolean canPullDown();

	boolean canPullUp();
}
