/*
 * Lists the name of each RateBean in mRats, one row per entry, and reuses recycled rows through
 * the ViewResolution holder stored in each row's tag.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dramerio.entity.RateBean;

import java.util.List;

import dramerio.lg.R;

public class ResolutionAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<RateBean> mRats;
    protected LayoutInflater mInflater;

    public ResolutionAdapter(Context context, List<RateBean> rates) {
        mRats = rates;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list reference passed in, so changes to that list appear after
        // notifyDataSetChanged.
        return mRats.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewResolution holder;

        // Inflation and the view lookup run only for new rows; recycled rows take their holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewResolution();
            convertView = mInflater.inflate(R.layout.item_resolution, null);
            // 分辨率名称
            holder.resolutionName = (TextView) convertView.findViewById(R.id.resolution_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewResolution) convertView.getTag();
        }
        // The text is set on every call because a recycled row still carries the name of the row
        // it last showed.
        holder.resolutionName.setText(mRats.get(position).name);
        return convertView;
    }

    public static class ViewResolution {
        // 分辨率名称
        public TextView resolutionName;

    }
}
