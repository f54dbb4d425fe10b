/*
 * Shows one grid cell per NVR channel, numbered from 1, with an online or offline label taken from
 * a per-channel character string and an image loaded from a local JPEG file. Cells are built once
 * per position and kept in viewMap rather than reused through convertView. Each cell is sized to a
 * square half the grid's width. Once viewMap holds more than 30 cells, entries well outside the
 * visible range are dropped, so they are built again the next time they are shown.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dramerio.common.Utils;

import java.io.File;
import java.util.HashMap;

import dramerio.lg.R;

public class NvrDeviceGridViewAdapter extends BaseAdapter {

    protected Context mContext;
    public HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    String deviceSN;
    private int channelnumber;
    /**
     * Holds one character per channel, read by position, and must be at least channelnumber
     * characters long; "0" means offline and any other character means online.
     */
    private String channlestate;
    DisplayImageOptions options;

    public NvrDeviceGridViewAdapter(Context context, int channelnumber, String channlestate, String deviceSN) {
        mContext = context;
        this.channelnumber = channelnumber;
        this.channlestate = channlestate;
        this.deviceSN = deviceSN;
        // Images show a placeholder while loading, are cached in memory only and decode as
        // RGB_565.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.list_device_video_defult).cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .build();
    }

    @Override
    public int getCount() {

        return channelnumber;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Holder holder;
        View v;
        // A cell kept from an earlier call is reused as is; only its size is recomputed from the
        // parent's current width.
        if (viewMap.containsKey(position) == true && viewMap.get(position) != null) {
            v = viewMap.get(position);
            v.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 2, parent.getWidth() / 2));
            holder = (Holder) v.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.item_nvr_grid, null);
            v.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 2, parent.getWidth() / 2));
            holder = new Holder();
            holder.tv_nvr_xuhao = (TextView) v.findViewById(R.id.tv_nvr_xuhao);
            holder.img_nvrlist = (ImageView) v.findViewById(R.id.img_nvrlist);
            holder.img_play = (ImageView) v.findViewById(R.id.img_play);
            holder.status_off = (TextView) v.findViewById(R.id.list_device_status_off);
            holder.status_on = (TextView) v.findViewById(R.id.list_device_status_on);
            v.setTag(holder);
            viewMap.put(position, v);
        }

        int xuhao = position + 1;
        holder.tv_nvr_xuhao.setText(xuhao + "");

        // For channelnumber 4 and channlestate "1011", position 1 reads "0" and shows the offline
        // label.
        String onLineOrOff = channlestate.substring(position, position + 1);


        if ("0".equals(onLineOrOff)) {//离线
            holder.status_off.setVisibility(View.VISIBLE);
            holder.status_on.setVisibility(View.GONE);
        } else {//在线
            holder.status_on.setVisibility(View.VISIBLE);
            holder.status_off.setVisibility(View.GONE);
        }

        // The file name is deviceSN followed by the 1-based channel number, so channel 3 of a
        // device with SN "AB" reads AB3.jpg under the capture path.
        ImageLoader.getInstance().displayImage("file://" + getDeviceFileName(deviceSN + (position + 1)),
                holder.img_nvrlist, options);


        // With the first visible position at 10, the first loop drops keys 1 through 6; with the
        // last visible at 20, the second drops keys 23 up to getCount() - 1. The parent must be a
        // GridView for these casts to work.
        if (viewMap.size() > 30) {
            synchronized (v) {
                for (int i = 1; i < ((GridView) parent).getFirstVisiblePosition() - 3; i++) {
                    //移除可见区域之前缓存的视图
                    viewMap.remove(i);
                }
                for (int i = ((GridView) parent).getLastVisiblePosition() + 3; i < getCount(); i++) {
                    //移除可见区域之后缓存的视图
                    viewMap.remove(i);
                }

            }

        }

        return v;
    }

    public class Holder {
        public TextView tv_nvr_xuhao;
        public ImageView img_nvrlist;
        public ImageView img_play;
        private TextView status_on;
        private TextView status_off;

    }

    private String getDeviceFileName(String deviceSN) {
        return Utils.getCaptureVideoPath() + File.separator + deviceSN + ".jpg";
    }
}
