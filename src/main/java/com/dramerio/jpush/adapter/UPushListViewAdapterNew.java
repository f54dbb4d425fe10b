/*
 * Feeds a list of message beans into list rows, showing the title, send time, a shortened content
 * preview and a red unread dot. getView inflates the row layout only when no recycled view is
 * passed in, and keeps the looked-up child views in a holder stored as the view's tag. setIsRead
 * marks a row read in memory and in the local database, then redraws the list. The list passed in
 * is kept as given, not copied.
 */
package com.dramerio.jpush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerio.jpush.UHttpClient;
import com.dramerio.jpush.bean.UMessageBean;
import com.dramerio.jpush.databases.UDbUtils;

import java.util.ArrayList;

import dramerio.lg.R;

public class UPushListViewAdapterNew extends BaseAdapter {

	/**
	 * Static, so one inflater, made from the first adapter's context, is shared by every instance.
	 */
	private static LayoutInflater LayInFla = null;
	private Context mContext = null;
	private ArrayList<UMessageBean> uMessageBeans = null;
	private UHttpClient mHttpClient = null;
	private UDbUtils mDbUtils = null;

	public UPushListViewAdapterNew(Context context,
			ArrayList<UMessageBean> uMessageBeans) {
		this.mContext = context;
		this.uMessageBeans = uMessageBeans;
		mHttpClient = new UHttpClient(mContext);
		mDbUtils = new UDbUtils(mContext);
	}

	@Override
	public int getCount() {
		return uMessageBeans.size();
	}

	@Override
	public UMessageBean getItem(int position) {
		return uMessageBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		UPushListViewHolder mHold = null;
		if (convertView == null) {
			if (LayInFla == null) {
				LayInFla = LayoutInflater.from(mContext);
			}

			convertView = LayInFla
					.inflate(R.layout.u_push_list_item, null);

			mHold = new UPushListViewHolder();
			mHold.btnPlistItemDel = ((Button) convertView
					.findViewById(R.id.btnPlistItemDel));
			mHold.ivPlistItemTitlePointRed = ((ImageView) convertView
					.findViewById(R.id.ivPlistItemTitlePointRed));
			mHold.tvPlistItemTitle = ((TextView) convertView
					.findViewById(R.id.tvPlistItemTitle));
			mHold.tvPlistItemTime = ((TextView) convertView
					.findViewById(R.id.tvPlistItemTime));
			mHold.tvPlistItemContent = ((TextView) convertView
					.findViewById(R.id.tvPlistItemContent));
			convertView.setTag(mHold);
		} else {
			mHold = (UPushListViewHolder) convertView.getTag();
		}

		UMessageBean mBean = uMessageBeans.get(position);

		// Visibility is reset on every call because a recycled row keeps the state of the message
		// it last showed; only an isRead of "1" hides the dot.
		mHold.ivPlistItemTitlePointRed.setVisibility(View.VISIBLE);
		if ("1".equals(mBean.getIsRead())) {
			mHold.ivPlistItemTitlePointRed.setVisibility(View.GONE);
		}

		mHold.tvPlistItemTitle.setText(mBean.getMsg_title());
		mHold.tvPlistItemTime.setText(mBean.getSend_time());

		String msgContent = mBean.getMsg_content();
		if (msgContent != null) {
			// Content of 15 or more characters is cut to its first 15 plus "..."; a 15-character
			// text also gets the suffix, while 14 characters show in full.
			if (msgContent.length() < 15) {
				mHold.tvPlistItemContent.setText(msgContent);
			} else {
				String subS = msgContent.substring(0, 15);
				mHold.tvPlistItemContent.setText(subS + "...");
			}
		} else {
			mHold.tvPlistItemContent.setText("");
		}

		return convertView;
	}

	/**
	 * 设置已读
	 * 
	 * @param position
	 */
	public void setIsRead(int position) {
		// ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
		UMessageBean mBean = uMessageBeans.get(position);
		mBean.setIsRead("1");
		
		// 更改本地DB状态
		mDbUtils.updateMessageListsByIsRead(mBean.getMsg_id(), "1");
		
		// Makes the list call getView again, so the red dot for this row is hidden.
		notifyDataSetChanged();
	}

	
}
