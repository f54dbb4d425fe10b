/*
 * The fields are package-private, so only classes in this package, such as the list adapter, can
 * fill them.
 */
package com.dramerio.jpush.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * UPushListViewAdapterNew 列表项的控件
 */
public class UPushListViewHolder {
	Button btnPlistItemDel;
	ImageView ivPlistItemTitlePointRed;
	TextView tvPlistItemTitle;
	TextView tvPlistItemTime;
	TextView tvPlistItemContent;
}
