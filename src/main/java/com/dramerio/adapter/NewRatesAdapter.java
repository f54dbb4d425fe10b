/*
 * Backs a list of selectable rates, one row per RateBean, each showing its name and a check box.
 * The index held in flag marks the current rate: setFlag sets it from a rate value, and getView
 * checks and locks that row's box. Picking another row, by checking its box or by tapping its
 * layout, calls notifyDataSetChanged and passes that row's rateValue to the DeviceCloundListener.
 * flag itself changes only through setFlag.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.adapter.listener.DeviceCloundListener;
import com.dramerio.entity.RateBean;

import java.util.List;

import dramerio.lg.R;

public class NewRatesAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<RateBean> rates;
    protected LayoutInflater mInflater;
    /**
     * Index into rates of the row shown as selected; it starts at 0, the first row.
     */
    private int flag = 0;
    private DeviceCloundListener deviceCloundListener;

    public NewRatesAdapter(Context context, List<RateBean> rates, DeviceCloundListener deviceCloundListener) {
        this.rates = rates;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.deviceCloundListener = deviceCloundListener;
    }

    /**
     * Every entry is scanned, so if several share the value the last match wins; with no match
     * flag keeps its old index. For rates valued 15, 25 and 30, setFlag(25) gives flag 1.
     */
    public void setFlag(int rate) {
        for (int i = 0; i < rates.size(); i++) {
            if (rate == rates.get(i).rateValue) {
                this.flag = i;
            }
        }
    }

    @Override
    public int getCount() {
        return rates.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewLanguage holder;
        // The view lookups run only when a row is first inflated; recycled rows reuse the views
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewLanguage();
            convertView = mInflater.inflate(R.layout.item_clound, null);
            holder.name = (TextView) convertView.findViewById(R.id.clound_rate);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.clound_check);
            holder.clound_layout = (LinearLayout) convertView.findViewById(R.id.clound_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewLanguage) convertView.getTag();
        }
        holder.name.setText(rates.get(position).name);
        // This listener is set before the checked state below, so setChecked(true) on the flag row
        // runs it too when a recycled box arrives unchecked; only another row's box reports.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && position != flag) {
                    notifyDataSetChanged();
                    deviceCloundListener.deviceclound(rates.get(position).rateValue);
                }
            }
        });
        // A tap anywhere on the row reports its rate even when it is already the flag row, unlike
        // the check box path.
        holder.clound_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyDataSetChanged();
                deviceCloundListener.deviceclound(rates.get(position).rateValue);
            }
        });
        // The flag row is checked and made unclickable, so touch cannot toggle its box off.
        if (flag == position) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setClickable(false);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    public static class ViewLanguage {
        public TextView name;
        public CheckBox checkBox;
        public LinearLayout clound_layout;
    }
}
