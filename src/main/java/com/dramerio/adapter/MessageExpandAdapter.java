/*
 * Feeds an ExpandableListView with messages grouped under header strings. Each group row shows its
 * header text and message count. Each child row shows a UMessageBean's time, a detail taken from
 * its title, and a type icon and label; motion and block messages also show a picture loaded by
 * ImageLoader. upDateList supplies the data and setChecked the selection map, and both must be set
 * before the list draws, since getGroupCount and getChildView read them without null checks. Every
 * child gets a flat index that counts all children in earlier groups; MyItemClick toggles that
 * index in the checked map while selection mode is on.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramerio.common.Constant;
import com.dramerio.jpush.bean.UMessageBean;

import java.util.ArrayList;
import java.util.Map;

import dramerio.lg.R;

public class MessageExpandAdapter extends BaseExpandableListAdapter {
	/**
	 * The outer index is the group and the inner list holds its messages; arrayString holds the
	 * header text at the same group index.
	 */
	private ArrayList<ArrayList<UMessageBean>> arrayLists;
	private ArrayList<String> arrayString;
	/**
	 * Selected rows keyed by flat child index, each value "group,child,flat". setChecked stores
	 * the caller's map itself, so clicks and ClearChecked change that same map.
	 */
	private Map<Integer, String> checked;
	private Context context;
	/**
	 * When true, rows show a checkbox and clicks toggle selection; only getChildView reads it.
	 */
	private boolean checkboxVisible = false;
	DisplayImageOptions options;

	public MessageExpandAdapter(Context mcontext) {
		context = mcontext;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.u_push_list_photo) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.mipmap.u_push_list_photo)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.mipmap.u_push_list_photo) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过的DisplayImageOption对象
	}

	/**
	 * Does not redraw; the new value shows from the next getChildView call.
	 */
	public void setCheckboxVisible(boolean checkboxVisible) {
		this.checkboxVisible = checkboxVisible;
	}

	/**
	 * Replaces the selection map and redraws so the checkboxes match it.
	 */
	public void setChecked(Map<Integer, String> checked) {
		this.checked = checked;
		notifyDataSetChanged();
	}

	/**
	 * Stores both lists without redrawing, so notifyDataSetChanged must follow; arrayString needs
	 * an entry for each group.
	 */
	public void upDateList(ArrayList<ArrayList<UMessageBean>> marrayLists,
			ArrayList<String> marrayString) {
		arrayLists = marrayLists;
		arrayString = marrayString;
	}

	/**
	 * Empties the current map in place without redrawing.
	 */
	public void ClearChecked() {
		checked.clear();
	}

	@Override
	public int getGroupCount() {
		return arrayLists.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return arrayLists.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return arrayLists.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return arrayLists.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new holder is made on every call, but the tag replaces it when a view is recycled.
		GroupViewHolder groupViewHolder = new GroupViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_expand_date, null);
			groupViewHolder.g_tv_date = (TextView) convertView
					.findViewById(R.id.g_tv_date);
			groupViewHolder.g_tv_total = (TextView) convertView
					.findViewById(R.id.g_tv_total);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		groupViewHolder.g_tv_date.setText(arrayString.get(groupPosition));
		// The header reads msg_total, then the group's message count, then message, joined with no
		// spaces added.
		groupViewHolder.g_tv_total.setText(context.getResources().getString(
				R.string.msg_total)
				+ arrayLists.get(groupPosition).size()
				+ context.getResources().getString(R.string.message));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildrenViewHolder childrenViewHolder = new ChildrenViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_expand_message, null);

			childrenViewHolder.c_tv_time = (TextView) convertView
					.findViewById(R.id.message_time);
			childrenViewHolder.c_img_type = (ImageView) convertView
					.findViewById(R.id.message_icon);
			childrenViewHolder.c_tv_type = (TextView) convertView
					.findViewById(R.id.message_type);
			childrenViewHolder.c_tv_detail = (TextView) convertView
					.findViewById(R.id.camera_type);
			childrenViewHolder.c_img_pic = (ImageView) convertView
					.findViewById(R.id.camera_pic);
			childrenViewHolder.mcheckbox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			childrenViewHolder.item_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			convertView.setTag(childrenViewHolder);
		} else {
			childrenViewHolder = (ChildrenViewHolder) convertView.getTag();
		}
		// Flat index = sizes of all earlier groups + childPosition; with groups of 3 and 5
		// messages, group 1 child 2 gives 3 + 2 = 5. This is the checked key, so it shifts if an
		// earlier group changes size.
		int position = 0;
		for (int i = 0; i < groupPosition; i++) {
			position += arrayLists.get(i).size();
		}
		position += childPosition;
		final int finalPosition = position;
		// The checkbox and the whole row get listeners, so clicking either one toggles the same
		// entry.
		if (checkboxVisible) {
			childrenViewHolder.mcheckbox.setVisibility(View.VISIBLE);
			childrenViewHolder.mcheckbox
					.setOnClickListener(new MyItemClick(finalPosition,
							groupPosition, childPosition));
			childrenViewHolder.item_layout
					.setOnClickListener(new MyItemClick(finalPosition,
							groupPosition, childPosition));
		} else {
			// INVISIBLE rather than GONE, so the row keeps the checkbox's space while clicks are
			// turned off.
			childrenViewHolder.mcheckbox.setClickable(false);
			childrenViewHolder.item_layout.setClickable(false);
			childrenViewHolder.mcheckbox.setVisibility(View.INVISIBLE);
		}
		// Checked when the map has any value for this flat index; the map must be set, even if it
		// is empty.
		childrenViewHolder.mcheckbox.setChecked((checked
				.get(finalPosition) != null));
		// Takes characters 11 to 15, so a send_time of the form yyyy-MM-dd HH:mm:ss shows HH:mm;
		// the string must be at least 16 characters long.
		childrenViewHolder.c_tv_time.setText(arrayLists.get(groupPosition)
				.get(childPosition).getSend_time().substring(11, 16));
		String sender = arrayLists.get(groupPosition).get(childPosition)
				.getMsg_title().toString();
		// Shows the title text after the last "|", so "a|b|cam" gives "cam"; with no "|",
		// lastIndexOf returns -1 and the whole title shows.
		childrenViewHolder.c_tv_detail.setText(sender.substring(
				sender.lastIndexOf("|") + 1, sender.length()));

		// A String switch compares with equals; types not listed fall to default, which changes
		// nothing, so the recycled row keeps its previous icon, label and picture.
		switch (arrayLists.get(groupPosition).get(childPosition).getMsg_type()) {
		// 设备在线
		case "3":
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_online);
			// Only the motion and block cases make the picture visible; the other cases hide it.
			childrenViewHolder.c_img_pic.setVisibility(View.GONE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.deviceonline));
			break;
		// 设备离线
		case "4":
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_offline);
			childrenViewHolder.c_img_pic.setVisibility(View.GONE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.deviceoffline));
			break;
		// 图像丢失
		case Constant.PIC_LOST:
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_lost);
			childrenViewHolder.c_img_pic.setVisibility(View.GONE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.imagelost));
			break;
		case Constant.Message_type101:
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_share);
			childrenViewHolder.c_img_pic.setVisibility(View.GONE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.detectshield1));
			break;
		case Constant.Message_type103:
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_share);
			childrenViewHolder.c_img_pic.setVisibility(View.GONE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.detectshield2));
			break;
		case Constant.Message_type104:
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_share);
			childrenViewHolder.c_img_pic.setVisibility(View.GONE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.detectshield2));
			break;
		// 移动侦测
		case Constant.MOTION_DETECTION:
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_move);
			// Motion messages load their picture from msg_p_url, while type 30 uses getImage
			// instead. A null address shows the empty-uri picture of options and drops the
			// recycled row's earlier picture.
				ImageLoader
						.getInstance()
						.displayImage(
								arrayLists.get(groupPosition).get(childPosition)
										.getMsg_p_url(),
								childrenViewHolder.c_img_pic, options);
			childrenViewHolder.c_img_pic.setVisibility(View.VISIBLE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.detectmoving));
			break;
		// 视频遮挡
		case Constant.BLOCK:
			childrenViewHolder.c_img_type
					.setBackgroundResource(R.mipmap.message_icon_occlusion);
			// Sets the same detail text again and makes sure it is visible.
			childrenViewHolder.c_tv_detail
					.setText(sender.substring(sender.lastIndexOf("|") + 1,
							sender.length()));
			childrenViewHolder.c_tv_detail.setVisibility(View.VISIBLE);
			childrenViewHolder.c_tv_type.setText(context.getResources()
					.getString(R.string.detectshield));
			// As for motion: a null image shows the empty-uri picture, not the row's earlier one.
				ImageLoader
						.getInstance()
						.displayImage(
								arrayLists.get(groupPosition).get(childPosition)
										.getImage(),
								childrenViewHolder.c_img_pic, options);
			childrenViewHolder.c_img_pic.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public Map<Integer, String> getChecked() {
		return checked;
	}

	/**
	 * Click handler fixed to one row's indexes when the row is bound.
	 */
	public class MyItemClick implements View.OnClickListener {
		private int position;
		private int groupPosition;
		private int childPosition;

		public MyItemClick(int mposition, int mgroupPosition, int mchildPosition) {
			position = mposition;
			groupPosition = mgroupPosition;
			childPosition = mchildPosition;

		}

		@Override
		public void onClick(View v) {
			// Adds the row under its flat index if it is absent and removes it otherwise, then
			// redraws so the checkbox follows the map.
			if (checked.get(position) == null) {
				// For example, group 1, child 2 and flat index 5 store "1,2,5".
				checked.put(position, "" + groupPosition + ","
						+ childPosition + "," + position);
				Log.i("Hima  adapter", "position = " + position
						+ " groupPosition = " + groupPosition
						+ " childPosition = " + childPosition);
			} else {
				checked.remove(position);
			}
			notifyDataSetChanged();
		}
	};

	/**
	 * Views of a date header row, kept as the row's tag.
	 */
	class GroupViewHolder {
		TextView g_tv_date;
		TextView g_tv_total;
	}

	/**
	 * Views of a message row, kept as the row's tag.
	 */
	class ChildrenViewHolder {
		TextView c_tv_time;
		ImageView c_img_type;
		TextView c_tv_type;
		TextView c_tv_detail;
		ImageView c_img_pic;
		CheckBox mcheckbox;
		RelativeLayout item_layout;
	}
}
