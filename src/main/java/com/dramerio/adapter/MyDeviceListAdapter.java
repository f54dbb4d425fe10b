/*
 * Shows the user's JDeviceBasic devices as GridView cells. Each cell has the device name, an
 * online or offline label, a marker for device type 2, a thumbnail from the capture directory, and
 * a settings button that passes the row's position to a DeviceSettingListener. Cells are cached in
 * viewMap by serial number, so a device keeps its view if the list order changes, and the cache is
 * trimmed once it holds more than 30 cells. Cell size depends on list length: eight or more
 * devices give two columns of short cells, and fewer give full-width tall cells.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.client.sdk.JDeviceBasic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dramerio.adapter.listener.DeviceSettingListener;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import dramerio.lg.R;

public class MyDeviceListAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so getListDeviceItemView is only called for positions
     * that exist.
     */
    private List<JDeviceBasic> myDeviceList;
    private Context context;
    /**
     * Cached cells keyed by serial number, so two devices with the same serial share one cell.
     */
    public HashMap<String, View> viewMap = new HashMap<String, View>();
    DisplayImageOptions options;
    private DeviceSettingListener mdslistener;

    /**
     * Swaps the list without redrawing and without clearing viewMap; cells for serials still in
     * the list are reused.
     */
    public void setMyDeviceList(List<JDeviceBasic> myDeviceList) {
        this.myDeviceList = myDeviceList;
    }

    public MyDeviceListAdapter(List<JDeviceBasic> myDeviceList, Context context, DeviceSettingListener dslistener) {
        this.myDeviceList = myDeviceList;
        this.context = context;

        // Thumbnails are cached in memory only, drawn in RGB_565 with 5 dp rounded corners, and
        // start loading 100 ms after the request; an empty or failed image shows main_zw1.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.main_zw1)
                .showImageOnFail(R.mipmap.main_zw1)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(UIHelper.dp2px(context,5)))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .build();

        mdslistener = dslistener;
    }


    @Override
    public int getCount() {
        return myDeviceList != null ? myDeviceList.size() : 0;
    }


    @Override
    public Object getItem(int i) {
        return myDeviceList != null ? myDeviceList.get(i) : null;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return getListDeviceItemView(position, view, viewGroup);
    }

    class ChildViewHolder {
        private TextView child_title;
        private TextView status_on;
        private TextView status_off;
        private ImageView child_img;
        private Button child_settings;
        private TextView list_nvr;
    }

    public View getListDeviceItemView(final int position, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // The device is read before the cache check because its serial number is the cache key.
        final JDeviceBasic data = myDeviceList.get(position);
        if (viewMap.containsKey(data.getDeviceSN())&& viewMap.get(data.getDeviceSN())!=null) {//如果缓冲存在
            convertView = viewMap.get(data.getDeviceSN());

            // With 8 or more devices a 700 px parent gives half-width cells, 350 x ceil(700/7.0*2)
            // = 200. With fewer it gives full-width cells, 700 x ceil(700/7.0*4) = 400. The
            // floating division with ceil rounds up.
            if (myDeviceList.size() >= 8) {
                convertView.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 2, (int) Math.ceil(parent.getWidth() / 7.0 * 2)));
            } else {
                convertView.setLayoutParams(new GridView.LayoutParams(parent.getWidth(), (int) Math.ceil(parent.getWidth() / 7.0 * 4)));
            }
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_device_item, null);

            if (myDeviceList.size() >= 8) {
                convertView.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 2, (int) Math.ceil(parent.getWidth() / 7.0 * 2)));
            } else {
                convertView.setLayoutParams(new GridView.LayoutParams(parent.getWidth(), (int) Math.ceil(parent.getWidth() / 7.0 * 4)));
            }
            holder.child_title = (TextView) convertView.findViewById(R.id.list_device_title);
            holder.status_off = (TextView) convertView.findViewById(R.id.list_device_status_off);
            holder.status_on = (TextView) convertView.findViewById(R.id.list_device_status_on);

            holder.child_img = (ImageView) convertView.findViewById(R.id.list_device_thumbnail);
            holder.child_settings = (Button) convertView.findViewById(R.id.list_device_setting);
            holder.list_nvr = (TextView) convertView.findViewById(R.id.list_nvr);


            convertView.setTag(holder);
            viewMap.put(data.getDeviceSN(), convertView);
        }
        if (data != null) {
            // A null name is shown as empty text, so a reused cell does not keep an earlier name.
            if (data.getDeviceName() != null) {
                holder.child_title.setText(data.getDeviceName());
            } else {
                holder.child_title.setText("");
            }

            if (data.getDeviceStatus() != 0) {
                holder.status_on.setVisibility(View.VISIBLE);
                holder.status_off.setVisibility(View.GONE);
            } else {
                holder.status_on.setVisibility(View.GONE);
                holder.status_off.setVisibility(View.VISIBLE);
            }

            // Device type id 2 shows the list_nvr marker; other types hide it.
            if (2 == data.getDeviceTypeId()) {
                holder.list_nvr.setVisibility(View.VISIBLE);
            } else {
                holder.list_nvr.setVisibility(View.GONE);
            }
            // The thumbnail name is the serial number with "1" appended, plus .jpg.
            File file = new File(getDeviceFileName(data.getDeviceSN() + "1"));
            if (!file.exists()) {
                holder.child_img.setBackgroundResource(R.mipmap.main_zw1);
            } else {
                Utils.printLog("lb", "file://" + getDeviceFileName(data.getDeviceSN() + "1"));

                ImageLoader.getInstance().displayImage("file://" + getDeviceFileName(data.getDeviceSN() + "1"), holder.child_img, options);
            }
        }

        // A new listener on each bind captures this call's position, so a reused cell reports the
        // position it shows now.
        holder.child_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdslistener.DeviceSetting(position);
            }
        });


        // Drops cached cells by looking up the serials at list positions more than three away from
        // the visible range; with first visible 10 it drops positions 1..6, and with last visible
        // 20 it drops 23 to the end.
        if (viewMap.size() > 30) {//缓存超过30个时移除可见范围之外的视图
            synchronized (convertView) {
                for (int j = 1; j < ((GridView) parent).getFirstVisiblePosition() - 3; j++) {
                    viewMap.remove(myDeviceList.get(j).getDeviceSN());
                }

                for (int i = ((GridView) parent).getLastVisiblePosition() + 3; i < getCount(); i++) {
                    viewMap.remove(myDeviceList.get(i).getDeviceSN());
                }
            }
        }
        return convertView;
    }

    /**
     * Builds the path of the JPEG named key inside Utils.getCaptureVideoPath().
     */
    private String getDeviceFileName(String key) {
        return Utils.getCaptureVideoPath() + File.separator + key + ".jpg";
    }


}
