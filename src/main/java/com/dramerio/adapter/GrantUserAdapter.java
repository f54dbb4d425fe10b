/*
 * Feeds a ListView one row per user name and recycles row views. A row is inflated only when the
 * list offers none to reuse, and its text is then set to the name at that position.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import dramerio.lg.R;

/**
 * Names of the users a device is shared with. A null list shows no rows.
 */
public class GrantUserAdapter extends BaseAdapter {
    protected ArrayList<String> users;
    protected LayoutInflater mInflater;

    public GrantUserAdapter(Context context, ArrayList<String> users) {
        // The list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged.
        this.users = users;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grant_user, null);
        }
        ((TextView) convertView.findViewById(R.id.grant_user_name)).setText(users.get(position));
        return convertView;
    }
}
