/*
 * Shows a list of JDeviceBasic devices as grid cells, each with the device name, an online or
 * offline label and a thumbnail read from a JPEG in the capture directory. getView keeps every
 * inflated cell in viewMap, keyed by list position, and reuses that cell on later calls for the
 * same position instead of the convertView the GridView passes in. Once the map holds more than 30
 * cells, getView drops the ones well outside the visible range. Cell size is recomputed on every
 * call from the parent's width.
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

import com.tallanor.client.sdk.JDeviceBasic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dramerio.common.UIHelper;
import com.dramerio.common.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import dramerio.lg.R;

public class DeviceSquareGridViewAdapter extends BaseAdapter {

    /**
     * The backing list, stored as given; getCount and getView read it without a null check, so it
     * must be set.
     */
    List<JDeviceBasic> squareList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Inflated cells keyed by adapter position; a cached cell is always shown for its own
     * position.
     */
    public HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    private DisplayImageOptions options;
    String S;

    public DeviceSquareGridViewAdapter(Context context, List<JDeviceBasic> list) {
        this.mContext = context;
        squareList = list;
        mInflater = LayoutInflater.from(context);

          // Thumbnails are cached in memory only, drawn in RGB_565 with 5 dp rounded corners, and
          // start loading 50 ms after the request; an empty or failed image falls back to
          // main_zw1.
          options = new DisplayImageOptions.Builder()
                  .showImageForEmptyUri(R.mipmap.main_zw1)
                  .showImageOnFail(R.mipmap.main_zw1)
                  .cacheInMemory(true)
                  .cacheOnDisk(false)
                  .considerExifParams(true)
                  .displayer(new RoundedBitmapDisplayer(UIHelper.dp2px(context,5)))
                  .bitmapConfig(Bitmap.Config.RGB_565)
                  .delayBeforeLoading(50)
                  .build(); // 创建配置过得DisplayImageOption对象
    }

    @Override
    public int getCount() {
        return squareList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the JDeviceBasic at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The GridView's convertView is not used for reuse; only the cell cached for this exact
        // position is, so each position keeps its own view and Holder.
        if (viewMap.containsKey(position)&& viewMap.get(position)!=null) {//如果缓冲存在
            convertView = viewMap.get(position);
            // Two columns at half the parent width; the height uses integer math, width/7*2, so a
            // 700 px parent gives cells of 350 x 200.
            convertView.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 2, parent.getWidth() / 7 * 2));

            holder = (Holder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the layout root's own size attributes are not
            // applied; the GridView.LayoutParams set next give the size.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_square_grid, null);
            convertView.setLayoutParams(new GridView.LayoutParams(parent.getWidth() / 2, parent.getWidth() / 7 * 2));

            holder = new Holder();
            holder.img_nvrlist = (ImageView) convertView.findViewById(R.id.img_nvrlist);
            holder.devicename = (TextView) convertView.findViewById(R.id.devicename);
            holder.square_online=(TextView)convertView.findViewById(R.id.square_online);
            holder.square_offline=(TextView)convertView.findViewById(R.id.square_offline);

            convertView.setTag(holder);
            viewMap.put(position, convertView);
        }

        JDeviceBasic data = squareList.get(position);
        holder.devicename.setText(data.getDeviceName());
        // Any non-zero status counts as online; only 0 shows the offline label.
        if (data.getDeviceStatus() != 0) {
            //在线
            holder.square_online.setVisibility(View.VISIBLE);
            holder.square_offline.setVisibility(View.GONE);
        } else {
            //离线
            holder.square_online.setVisibility(View.GONE);
            holder.square_offline.setVisibility(View.VISIBLE);
        }

        // The thumbnail name is the serial number with "1" appended, so serial ABC reads ABC1.jpg
        // from the capture directory.
        File file = new File(getDeviceFileName(data.getDeviceSN() + "1"));
        if (!file.exists()) {
            // With no file, the placeholder goes on as the background and ImageLoader is not
            // called.
            holder.img_nvrlist.setBackgroundResource(R.mipmap.main_zw1);
        } else {
            ImageLoader.getInstance().displayImage("file://" + getDeviceFileName(data.getDeviceSN() + "1"), holder.img_nvrlist, options);
        }


        if (viewMap.size() > 30) {//缓存超过30个时移除可见范围之外的视图
            synchronized (convertView) {
                // Removes positions 1 up to the first visible position minus 4; with first visible
                // 10 the loop runs j = 1..6, and position 0 is outside this range.
                for (int j = 1; j < ((GridView) parent).getFirstVisiblePosition() - 3; j++) {
                    viewMap.remove(j);
                }

                // Removes from the last visible position plus 3 to the end; with last visible 20
                // and 40 items it drops 23..39, so cells near the visible range stay cached.
                for (int i = ((GridView) parent).getLastVisiblePosition() + 3; i < getCount(); i++) {
                    viewMap.remove(i);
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

    /**
     * Child views found once at inflation and stored as the cell's tag.
     */
    public class Holder {
        public ImageView img_nvrlist;
        public TextView devicename;
        public TextView square_online;
        public TextView square_offline;
    }
}
