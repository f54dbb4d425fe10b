/*
 * Builds one view per preset position, labelled with its 1-based number and showing either a
 * stored image or a dashed placeholder with an add icon. Every clickable view is tagged with its
 * row index, so the shared ClickListener and ClickLongListener can tell which preset was hit.
 * Tapping the add icon, the cell or the delete icon reports to SetLocationPhotoListener. The
 * delete path also clears the bean's image fields, deletes the image file and hides the icon. A
 * long press on a cell only reveals its delete icon.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dramerio.common.Utils;
import com.dramerio.entity.LocationBean;

import java.io.File;
import java.util.List;

import dramerio.lg.R;

public class ShowPositionAdapter extends BaseAdapter
{
    private Context context;

    private List<LocationBean> list;//预置位数据列表

    private SetLocationPhotoListener setLocationPhotoListener;

    /**
     * Images are cached in memory only and drawn with corners rounded by 3 pixels.
     */
    private DisplayImageOptions options;

    public ShowPositionAdapter(Context context, List<LocationBean> list, SetLocationPhotoListener setLocationPhotoListener)
    {
        this.context = context;
        this.list = list;
        Utils.printLog("hb","预置位列表大小："+list.size());
        this.setLocationPhotoListener = setLocationPhotoListener;
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).displayer(new RoundedBitmapDisplayer(3)).build();
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the views change only on
     * the next refresh.
     */
    public void setList(List<LocationBean> list)
    {
        this.list = list;
    }

    /**
     * 清除预置位图片并刷新列表
     *
     * @param index
     */
    private void del(int index)
    {
        Utils.printLog("hb","删除预置位索引："+index);
        // A null or empty list makes this do nothing; otherwise index must lie inside the list,
        // and it comes from the tag set in bindData.
        if (null != list && list.size() != 0)
        {
            // With both image fields cleared, bindData falls back to the dashed placeholder and
            // the add icon.
            list.get(index).imgUrl = "";
            if (!TextUtils.isEmpty(list.get(index).resImage))
            {
                list.get(index).resImage = "";
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        return null != list ? list.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null != list ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;
        if (null == convertView)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.position_item, null);
            viewHolder.tvIndex = (TextView) convertView.findViewById(R.id.tvIndex);
            viewHolder.imgAddPosition = (ImageView) convertView.findViewById(R.id.imgAddPosition);
            viewHolder.imgDel = (ImageView) convertView.findViewById(R.id.imgDel);
            viewHolder.imgShowLocation = (ImageView) convertView.findViewById(R.id.imgShowLocation);
            viewHolder.relContent = (RelativeLayout) convertView.findViewById(R.id.relContent);
            viewHolder.relAllView = (RelativeLayout) convertView.findViewById(R.id.relAllView);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //绑定数据
        bindData(list, viewHolder, i);
        return convertView;
    }


    private void bindData(List<LocationBean> data, ViewHolder holder, int index)
    {
        if (null != data && data.size() != 0) //有数据预置位列表
        {
            // The index tags are rewritten on every bind, since a recycled view would otherwise
            // carry the index of the row it showed before.
            holder.imgShowLocation.setTag(Integer.valueOf(index));
            holder.imgAddPosition.setTag(Integer.valueOf(index));
            // imgDel also gets a second tag under R.id.filePath further down, holding the image
            // path, so its index tag and path tag sit side by side for the delete handler.
            holder.imgDel.setTag(Integer.valueOf(index));
            holder.relContent.setTag(Integer.valueOf(index));
            holder.relAllView.setTag(Integer.valueOf(index));
            //添加点击事件
            addEventListener(holder);

            holder.tvIndex.setText((index + 1) + "");
            //判读当前位置预置位是否存在预置位 图片
            String imgUrl = data.get(index).imgUrl;
            //绑定文件名，
            holder.imgDel.setTag(R.id.filePath, imgUrl);

            String resImgeUrl = data.get(index).resImage;
            //如果本地不存在预置位图片，并且 也没有资源图片的情况下，显示虚线背景 和添加预置位的图标
            if (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(resImgeUrl))
            {
                holder.relContent.setBackgroundResource(R.drawable.dotted_line_rect);//虚线背景
                holder.imgShowLocation.setVisibility(View.GONE);//隐藏背景
                holder.imgAddPosition.setVisibility(View.VISIBLE);//显示添加图标
            } else //存在预置位图片  显示背景图片
            {
                holder.imgAddPosition.setVisibility(View.GONE);//隐藏添加图标
                holder.imgShowLocation.setVisibility(View.VISIBLE);//显示背景图片
                holder.relContent.setBackgroundResource(R.drawable.solid_line_rect);//实线背景
                //加载本地文件
                if (!TextUtils.isEmpty(imgUrl)) {
                    // imgUrl is checked first, so a cell with both fields set shows the file. When
                    // only resImage is set, its value is not used and the bundled position_default
                    // drawable is shown.
                    ImageLoader.getInstance().displayImage("file://" + imgUrl, holder.imgShowLocation,options);//加载实际截图背景图片
                } else if (!TextUtils.isEmpty(resImgeUrl)) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.position_default, holder.imgShowLocation,options);//加载资源图片

                }


            }
        }
    }

    /**
     * 添加事件
     *
     * @param holder
     */
    private void addEventListener(ViewHolder holder)
    {
        // New listener objects are attached on every bind; they hold no state and read the index
        // from the clicked view's tag.
        if (null != holder)
        {
            holder.imgDel.setOnClickListener(new ClickListener());
            holder.imgAddPosition.setOnClickListener(new ClickListener());
            holder.relAllView.setOnClickListener(new ClickListener());
            holder.relAllView.setOnLongClickListener(new ClickLongListener());

        }
    }


    class ClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // bindData set this tag, so it is the row index; every view registered with this
            // listener carries one.
            int position = (Integer) v.getTag();
            switch (v.getId())
            {
                case R.id.imgAddPosition:
                    //添加预置位
                    Utils.printLog("hb", "添加预置位");
                    setLocationPhotoListener.setLocationImg(position);
                    break;
                case R.id.imgDel:
                    // The path is read before del because del clears imgUrl and refreshes the
                    // list, after which a rebind would set this tag to the empty path.
                    String filePath = (String) v.getTag(R.id.filePath);
                    Utils.printLog("hb","绑定的文件名"+filePath);
                    del(position);
                    // Hides the delete icon that the long press revealed.
                    v.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(filePath)) {
                        delFile(filePath);
                    }
                    //删除预置位
                    setLocationPhotoListener.delFacility("2", "" + position);
                    break;
                case R.id.relAllView:
                    //执行预置位
                    Utils.printLog("hb", "执行预置位");
                    // The cell's 0-based index goes out as a string with command "3"; the delete
                    // path sends command "2" with the same form of parameter.
                    setLocationPhotoListener.execFacility("3", "" + position);
                    break;
            }
        }
    }


    class ClickLongListener implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View v)
        {
            // Returning true consumes the long press, so the cell's click listener does not also
            // run and execute the preset.
            switch (v.getId())
            {
                case R.id.relAllView:
                    Utils.printLog("hb", "LongClick");
                    // The delete icon is looked up inside the pressed cell, so only that cell's
                    // icon appears.
                    View linAdd = v.findViewById(R.id.imgDel);
                    linAdd.setVisibility(View.VISIBLE);
                    break;
            }
            return true;
        }
    }


    class ViewHolder
    {
        TextView tvIndex;
        ImageView imgAddPosition;
        ImageView imgDel;
        ImageView imgShowLocation;
        RelativeLayout relContent;
        RelativeLayout relAllView;
    }

    /**
     * 删除预置位图片文件
     *
     * @param s
     */
    private void delFile(String s)
    {
        Utils.printLog("hb", "删除文件名："+s+" 是否存在："+new File(s).exists());
        File f =  new File(s);
        // The result is only logged; a missing file or a failed delete does not stop the caller
        // from reporting the deletion.
        boolean deleted = f.delete();
        Utils.printLog("hb","删除文件状态："+deleted);

    }


    /**
     * 监听预置位变化
     */
    public interface SetLocationPhotoListener
    {
        /**
         * Called with the 0-based preset index when the add icon is tapped.
         */
        void setLocationImg(int position);

        void delFacility(String command, String param);

        void execFacility(String command, String param);
    }

}
