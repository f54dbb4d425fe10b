/*
 * Pages NVR channel previews four at a time, one page per entry in hashMap, whose keys start at 1
 * for the first page. Each page built inflates a four-cell layout and binds its SurfaceView,
 * ProgressBar, ImageView and offline icon into that page's NvrFourChannelPlayBean entries. It then
 * posts an NvrFourBean on EventBus so a subscriber can pick up those bound views. Tapping a cell
 * posts an NvrPlayBean with the channel, its online state and the page. getItemPosition always
 * answers POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramerio.common.Utils;
import com.dramerio.entity.NvrFourBean;
import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.entity.NvrPlayBean;
import com.dramerio.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import dramerio.lg.R;

public class ViewPagerFourChannelRealTimeAdapter extends PagerAdapter {
    private final int MAX_LEN = 4;//每页显示4通道视频
    private LayoutInflater layoutInflater;
    /**
     * These arrays hold only the views of the page built last; each getView call overwrites them,
     * so earlier pages' views stay reachable only through their beans.
     */
    private SurfaceView[] surfaceViews;//控件数组
    private ProgressBar[] progressBars;
    private ImageView[] imageViews;
    private ImageView[] imgOffline;
    private TextView[] textViews;
    /**
     * Maps a 1-based page number to up to MAX_LEN channel beans for that page.
     */
    private HashMap<Integer, List<NvrFourChannelPlayBean>> hashMap;
    private Context context;

    public ViewPagerFourChannelRealTimeAdapter(HashMap<Integer, List<NvrFourChannelPlayBean>> hashMap, Context context) {
        this.hashMap = hashMap;
        Utils.printLog("hb", "共有 " + hashMap.size() + " 页视频需要同时播放");
        layoutInflater = LayoutInflater.from(context);
        this.context = context;


        surfaceViews = new SurfaceView[MAX_LEN];
        progressBars = new ProgressBar[MAX_LEN];
        textViews = new TextView[MAX_LEN];
        imageViews = new ImageView[MAX_LEN];
        imgOffline = new ImageView[MAX_LEN];

    }

    @Override
    public int getCount() {
        // A null or empty map gives zero pages.
        return null != hashMap && hashMap.size() > 0 ? hashMap.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pager positions are 0-based and map keys are 1-based, so position 0 loads key 1. A page
        // with no list gives a null view, which is not added to the container.
        View view = getView(hashMap.get(position + 1), position + 1);
        if (view != null)
            container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create each page on notifyDataSetChanged
        // instead of keeping the old views.
        return POSITION_NONE;
    }

    /**
     * 刷新界面
     *
     * @param list
     */
    private View getView(final List<NvrFourChannelPlayBean> list, final int index) {
        View rootView = null;
        if (null != list && list.size() != 0) {
            rootView = layoutInflater.inflate(R.layout.four_channel_realtime_preview_item, null);

            // All four click listeners share this one bean per page; each click overwrites its
            // channel fields before posting, and currentPageIndex is set once below.
            final NvrPlayBean nvrPlayBean = new NvrPlayBean();

            surfaceViews[0] = (SurfaceView) rootView.findViewById(R.id.surView1);
            surfaceViews[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is read at click time, so the bean gets the entry's current
                    // channelIndex and isOnLine, not the values it had when the page was built.
                    nvrPlayBean.channelIndex = list.get(0).channelIndex;//通知点的是哪张图片
                    nvrPlayBean.isOnLine = list.get(0).isOnLine;
                    EventBus.getDefault().post(nvrPlayBean);
                }
            });//视频窗口
            surfaceViews[1] = (SurfaceView) rootView.findViewById(R.id.surView2);
            surfaceViews[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nvrPlayBean.channelIndex = list.get(1).channelIndex;//通知点的是哪张图片
                    nvrPlayBean.isOnLine = list.get(1).isOnLine;
                    EventBus.getDefault().post(nvrPlayBean);
                }
            });
            surfaceViews[2] = (SurfaceView) rootView.findViewById(R.id.surView3);
            surfaceViews[2].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nvrPlayBean.channelIndex = list.get(2).channelIndex;//通知点的是哪张图片
                    nvrPlayBean.isOnLine = list.get(2).isOnLine;
                    EventBus.getDefault().post(nvrPlayBean);
                }
            });
            surfaceViews[3] = (SurfaceView) rootView.findViewById(R.id.surView4);
            surfaceViews[3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nvrPlayBean.channelIndex = list.get(3).channelIndex;//通知点的是哪张图片
                    nvrPlayBean.isOnLine = list.get(3).isOnLine;
                    EventBus.getDefault().post(nvrPlayBean);
                }
            });

            progressBars[0] = (ProgressBar) rootView.findViewById(R.id.proBar1);
            progressBars[1] = (ProgressBar) rootView.findViewById(R.id.proBar2);
            progressBars[2] = (ProgressBar) rootView.findViewById(R.id.proBar3);
            progressBars[3] = (ProgressBar) rootView.findViewById(R.id.proBar4);

            textViews[0] = (TextView) rootView.findViewById(R.id.tvCameraName1);
            textViews[1] = (TextView) rootView.findViewById(R.id.tvCameraName2);
            textViews[2] = (TextView) rootView.findViewById(R.id.tvCameraName3);
            textViews[3] = (TextView) rootView.findViewById(R.id.tvCameraName4);

            imageViews[0] = (ImageView) rootView.findViewById(R.id.img1);
            imageViews[1] = (ImageView) rootView.findViewById(R.id.img2);
            imageViews[2] = (ImageView) rootView.findViewById(R.id.img3);
            imageViews[3] = (ImageView) rootView.findViewById(R.id.img4);

            imgOffline[0] = (ImageView) rootView.findViewById(R.id.imgoffLine1);
            imgOffline[1] = (ImageView) rootView.findViewById(R.id.imgoffLine2);
            imgOffline[2] = (ImageView) rootView.findViewById(R.id.imgoffLine3);
            imgOffline[3] = (ImageView) rootView.findViewById(R.id.imgoffLine4);




            // Set to the 1-based page key, so a tap on the page for key 2 posts currentPageIndex
            // 2.
            nvrPlayBean.currentPageIndex = index;//第index页当前点击的通道通道索引进行传递


            //showPosition index 传递过去，方便修改adapter 中hashMap中索引为index的NvrFourChannelPlayBean，控件赋值，
            int len = list.size();
            Utils.printLog("hb", "当前要修改的hashMap索引:" + index);
            // Only the first len cells are filled, so list must hold at most MAX_LEN entries or
            // the arrays run out; cells past len keep their layout defaults.
            for (int i = 0; i < len; i++) {
                list.get(i).surfaceView = surfaceViews[i];
                list.get(i).surfaceView.setVisibility(View.VISIBLE);
                list.get(i).progressBar = progressBars[i];
                list.get(i).progressBar.setVisibility(View.VISIBLE);
                list.get(i).imageView = imageViews[i];
                list.get(i).imageView.setVisibility(View.VISIBLE);

                list.get(i).imgOffline = imgOffline[i];

                textViews[i].setText(list.get(i).channelIndex + "");
                textViews[i].setVisibility(View.VISIBLE);


                //离线状态是显示离线图标
                if (!list.get(i).isOnLine) {
                    // An offline channel loses its spinner, shows the nvr_offline image and
                    // reveals its offline icon; an online channel keeps the spinner visible.
                    list.get(i).progressBar.setVisibility(View.GONE);
                    list.get(i).imageView.setImageResource(R.mipmap.nvr_offline);
                    list.get(i).imgOffline.setVisibility(View.VISIBLE);
                }

            }

            //showPosition 修改hashMap
            NvrFourBean nvrFourBean = new NvrFourBean();
            nvrFourBean.list = list;
            nvrFourBean.index = index;
            // Posted only after every bean has its views, so the receiver gets a fully bound list
            // together with its page key.
            EventBus.getDefault().post(nvrFourBean);


        }
        return rootView;
    }

}
