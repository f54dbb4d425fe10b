/*
 * Backs a ListView with one row per string of a fixed array. It reuses recycled rows and inflates
 * a row only when none is given; the row text is the array entry at that position.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import dramerio.lg.R;

/**
 * Language rows. Each row is a CheckedTextView, so the ListView's single choice shows the check.
 */
public class LanguageAdapter extends BaseAdapter {
    protected String[] languages;
    protected LayoutInflater mInflater;

    public LanguageAdapter(Context context, String[] languages) {
        this.languages = languages;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array fails here, so callers must pass one, even if it is empty.
        return languages.length;
    }

    @Override
    public Object getItem(int position) {
        return languages[position];
    }

    @Override
    public long getItemId(int position) {
        // The row index is the id, so a checked item's id equals its position in the array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_language, null);
        }
        ((CheckedTextView) convertView.findViewById(R.id.tv_name)).setText(languages[position]);
        return convertView;
    }
}
