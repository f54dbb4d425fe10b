/*
 * Backs a list of text labels in which at most one row shows a selection image. The constructor
 * fills flags with one false per label; setSelectByPosion clears all flags, sets one and triggers
 * a redraw, getView shows or hides each row's image from its flag, and getSelectPositionValue maps
 * the chosen row to a code string.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

public class YdzcMgdAdapter extends BaseAdapter {

	protected List<String> allMgds;
	protected LayoutInflater mInflater;
	/**
	 * Sized once in the constructor, so allMgds must keep its length afterwards or the index
	 * lookups in getView and the selection methods fall out of step.
	 */
	private List<Boolean> flags = new ArrayList<Boolean>();
	protected Context mContext;

	public YdzcMgdAdapter(Context context, List<String> allMgds) {
		this.allMgds = allMgds;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		for (String mgd : allMgds) {
			flags.add(false);
		}
	}

	@Override
	public int getCount() {
		return allMgds.size();
	}

	@Override
	public Object getItem(int position) {
		return allMgds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewLanguage holder;
		if (convertView == null) {
			holder = new ViewLanguage();
			convertView = mInflater.inflate(R.layout.item_ydzc_mgd, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_select = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewLanguage) convertView.getTag();
		}
		holder.tv_name.setText(allMgds.get(position));
		if (flags.get(position)) {
			holder.iv_select.setVisibility(View.VISIBLE);
		} else {
			holder.iv_select.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setSelectByPosion(int posion) {
		for (int i = 0; i < flags.size(); i++) {
			flags.set(i, false);
		}
		// An out-of-range index throws IndexOutOfBoundsException after every flag has already been
		// cleared, leaving nothing selected.
		flags.set(posion, true);
		notifyDataSetChanged();
	}

	/**
	 * Returns at the first set flag: row 0 gives "30", row 1 "20", row 2 "10"; a later row, an
	 * empty or null label list, or no selection gives "".
	 */
	public String getSelectPositionValue() {
		String value = "";
		for (int i = 0; i < flags.size(); i++) {
			if (flags.get(i)) {
				if (!(allMgds == null || allMgds.isEmpty())) {
					if (i == 0) {
						value = "30";
					} else if (i == 1) {
						value = "20";
					} else if (i == 2) {
						value = "10";
					}
				}
				return value;
			}
		}

		return value;
	}

	public static class ViewLanguage {
		public TextView tv_name;
		public ImageView iv_select;
	}
}
