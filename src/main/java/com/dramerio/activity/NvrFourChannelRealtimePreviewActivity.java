/*
 * Shows an NVR's channels as a live preview split into pages of four, one page per ViewPager item.
 * initData turns the device's channel count and channel mask into per-page lists of play beans in
 * hashMap, keyed from 1, while ViewPager positions start at 0, so every lookup converts with
 * position + 1. EventBus events drive playback: a page-list event stores the page and starts the
 * first playback, a key-frame event hides that channel's progress bar, and a single-channel event
 * hands over to the full player. Before this screen is left or a page is swapped, the current page
 * is stopped through the presenter's quitPlay, and live play restarts after settings return.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerio.adapter.ViewPagerFourChannelRealTimeAdapter;
import com.dramerio.common.Utils;
import com.dramerio.entity.NvrFourBean;
import com.dramerio.entity.NvrFourChannelPlayBean;
import com.dramerio.entity.NvrPlayBean;
import com.dramerio.entity.PlayVideoCallbackBean;
import com.dramerio.eventbus.EventBus;
import com.dramerio.presenter.NvrFourChannelRealTimePlayPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dramerio.lg.R;

public class NvrFourChannelRealtimePreviewActivity extends AbstractBaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView tvTitle;
    private ImageView imgSet;

    private LinearLayout layBottom;
    /**
     * One indicator per page in layBottom; array index equals the ViewPager position, not the map
     * key.
     */
    private ImageView[] imageViews = null;//底部标记图片
    private ViewPager viewPager;

    /**
     * Map key of the visible page, always ViewPager position + 1; starts at 1 because the pager
     * opens on position 0.
     */
    private int currentPlayIndex = 1;//当前播放页码
    /**
     * Holds a ViewPager position (0-based), not a map key; onPageSelected adds 1 to find the page
     * being left.
     */
    private int prevCurrentPlayIndex = 0;//上一个播放页码

    private ViewPagerFourChannelRealTimeAdapter viewPageAdapter;//viewpager适配器
    /**
     * Keys run 1..page count; each list holds up to four channel entries in channel order.
     */
    private HashMap<Integer, List<NvrFourChannelPlayBean>> hashMap;//保存nvr每页设置的surfaceview

    /**
     * Both request codes lead to the same restart of the current page in onActivityResult.
     */
    private final int REQUEST_ID_SET = 0x01;
    private final int REQUEST_ID_PLAY = 0x02;

    private NvrFourChannelRealTimePlayPresenter nvrPresenter;
    /**
     * Only the first NvrFourBean event starts playback; later pages are started by onPageSelected.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nvr_four_channel_play);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        layBottom = (LinearLayout) findViewById(R.id.layBottom);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        imgSet = (ImageView) findViewById(R.id.imgSet);
        imgSet.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the status bar with the fullscreen flag; portrait clears it again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initData() {
        nvrPresenter = new NvrFourChannelRealTimePlayPresenter();
        tvTitle.setText(nvrPresenter.getCurrentDevice().getDeviceName());
        hashMap = new HashMap<Integer, List<NvrFourChannelPlayBean>>();
        String channelState = nvrPresenter.getCurrentDevice().getChannelMask();
        // One char per channel in channel order, '1' meaning online; the count below only feeds
        // the log.
        char[] chars = channelState.toCharArray();
        int onLineSum = 0;
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == '1') {
                onLineSum++;
            }
        }
        Utils.printLog("hb", "当前NVR设备共有 " + nvrPresenter.getCurrentDevice().getChannelNum() + " 通道 在线设备：" + onLineSum + " 个 通道状态：" + nvrPresenter.getCurrentDevice().getChannelMask());
        int channelIndex = 0;
        // Full pages of four, then a partial page for the rest; e.g. 10 channels give pages 1 and
        // 2 with channels 1-4 and 5-8, and page 3 with channels 9 and 10.
        int pageNum = nvrPresenter.getCurrentDevice().getChannelNum() / 4;
        if (pageNum >= 1) {
            for (int i = 1; i < pageNum + 1; i++) {
                List<NvrFourChannelPlayBean> playList = new ArrayList<NvrFourChannelPlayBean>();
                for (int j = 1; j < 5; j++) {
                    NvrFourChannelPlayBean nvrFourChannelPlayBean = new NvrFourChannelPlayBean();
                    // channelIndex is a 0-based position in the mask while building, but it is
                    // incremented before being stored, so each bean's channelIndex is 1-based.
                    if (chars[channelIndex] == '1') {
                        nvrFourChannelPlayBean.isOnLine = true;
                    } else {
                        nvrFourChannelPlayBean.isOnLine = false;
                    }
                    nvrFourChannelPlayBean.deviceSn = nvrPresenter.getCurrentDevice().getDeviceSN();
                    channelIndex++;
                    nvrFourChannelPlayBean.channelIndex = channelIndex;
                    // Every channel starts on the device's first listed rate.
                    nvrFourChannelPlayBean.rate = nvrPresenter.getCurrentDevice().getRates()[0].getRateValue();
                    nvrFourChannelPlayBean.token = nvrPresenter.getCurrentDevice().getToken();
                    playList.add(nvrFourChannelPlayBean);
                }
                hashMap.put(i, playList);
            }
            // Leftover channels after the full pages; e.g. 10 % 4 = 2 go on page pageNum + 1.
            int remainderSum = nvrPresenter.getCurrentDevice().getChannelNum() % 4;
            if (remainderSum > 0) {
                List<NvrFourChannelPlayBean> playList = new ArrayList<NvrFourChannelPlayBean>();
                for (int i = 1; i < remainderSum + 1; i++) {
                    NvrFourChannelPlayBean nvrFourChannelPlayBean = new NvrFourChannelPlayBean();
                    if (chars[channelIndex] == '1') {
                        nvrFourChannelPlayBean.isOnLine = true;
                    } else {
                        nvrFourChannelPlayBean.isOnLine = false;
                    }
                    channelIndex++;
                    nvrFourChannelPlayBean.deviceSn = nvrPresenter.getCurrentDevice().getDeviceSN();
                    nvrFourChannelPlayBean.channelIndex = channelIndex;
                    nvrFourChannelPlayBean.rate = nvrPresenter.getCurrentDevice().getRates()[0].getRateValue();
                    nvrFourChannelPlayBean.token = nvrPresenter.getCurrentDevice().getToken();
                    playList.add(nvrFourChannelPlayBean);
                }
                hashMap.put(pageNum + 1, playList);
            }
        } else {
            // Fewer than four channels: everything goes on a single page with key 1; a channel
            // count of 0 leaves that list empty.
            List<NvrFourChannelPlayBean> playList = new ArrayList<NvrFourChannelPlayBean>();
            for (int i = 0; i < nvrPresenter.getCurrentDevice().getChannelNum(); i++) {
                NvrFourChannelPlayBean nvrFourChannelPlayBean = new NvrFourChannelPlayBean();
                if (chars[channelIndex] == '1') {
                    nvrFourChannelPlayBean.isOnLine = true;
                } else {
                    nvrFourChannelPlayBean.isOnLine = false;
                }
                channelIndex++;
                nvrFourChannelPlayBean.deviceSn = nvrPresenter.getCurrentDevice().getDeviceSN();
                nvrFourChannelPlayBean.channelIndex = channelIndex;
                nvrFourChannelPlayBean.rate = nvrPresenter.getCurrentDevice().getRates()[0].getRateValue();
                nvrFourChannelPlayBean.token = nvrPresenter.getCurrentDevice().getToken();
                playList.add(nvrFourChannelPlayBean);
            }
            hashMap.put(1, playList);
        }
        Utils.printLog("hb", "当前通道索引：" + channelIndex);
        Utils.printLog("hb", "当前NVR设备通道状态：" + channelState);
        Utils.printLog("hb", "nvr通道情况 共：" + hashMap.size() + " 页");
        // Playback of the first page is not started here but by the first NvrFourBean event.
        viewPageAdapter = new ViewPagerFourChannelRealTimeAdapter(hashMap, NvrFourChannelRealtimePreviewActivity.this);
        viewPager.setAdapter(viewPageAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);
        // One indicator per map entry, i.e. per page.
        initBottomBtn(hashMap.size());
    }

    private void initBottomBtn(int len) {
        // Sized by the map, which matches len at the only call.
        imageViews = new ImageView[hashMap.size()];
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 5;
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            // The first indicator starts selected to match the pager's initial position 0.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.mipmap.selected);
            } else {
                imageViews[i].setBackgroundResource(R.mipmap.noselect);
            }
            layBottom.addView(imageViews[i]);
        }
    }

    /*******************************EventBus 模块***************************************/

    public void onEventMainThread(NvrFourBean nvrFourBean) {
        Utils.printLog("hb", "onEventMainThread(NvrFourBean nvrFourBean)");
        if (nvrFourBean != null) {
            Utils.printLog("hb", "设置surfaceview后 nvr通道情况 共：" + hashMap.size() + " 页 播放索引：" + nvrFourBean.index);
            // The page list for the event's index is replaced by the event's list, so later
            // playback and progress lookups use these entries.
            hashMap.put(nvrFourBean.index, nvrFourBean.list);
            if (isFirst) {
                Utils.printLog("dd", "首次调用播放...");
                // Starts the page the event refers to, which is not necessarily currentPlayIndex.
                nvrPresenter.livePlay(hashMap.get(nvrFourBean.index));
                isFirst = false;
            }
        }
    }

    /**
     * Switches from the four-channel grid to the single-channel player for the channel in the
     * event.
     */
    public void onEventMainThread(NvrPlayBean nvrPlayBean) {
        if (nvrPlayBean != null) {
            Utils.printLog("dd", "当前直播是否在线：" + nvrPlayBean.isOnLine);
            // Stops the page named in the event before leaving, so its streams are not left
            // running.
            quitFourChannelRealtimePlay(nvrPlayBean.currentPageIndex);
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("channelIndex", nvrPlayBean.channelIndex);
            intent.putExtra("is_online", nvrPlayBean.isOnLine);
            // The share flag is forwarded from the intent that started this screen, defaulting to
            // false.
            intent.putExtra("issharedevice", getIntent().getBooleanExtra("issharedevice", false));
            startActivity(intent);
            // Finishing means going back from the player does not return to this grid.
            finish();
        }
    }

    public void onEventMainThread(PlayVideoCallbackBean playVideoCallbackBean) {
        // Callbacks without a key frame are ignored.
        if (playVideoCallbackBean != null && playVideoCallbackBean.isReceKeyFrame) {
            Utils.printLog("dd", "当前播放索引：" + currentPlayIndex + "收到通道：" + playVideoCallbackBean.channelIndex + " 关键帧");
            // Only the current page is searched, so key frames for channels on other pages change
            // nothing; the match uses the 1-based channelIndex set in initData.
            int len = hashMap.get(currentPlayIndex).size();
            for (int i = 0; i < len; i++) {
                if (hashMap.get(currentPlayIndex).get(i).isOnLine && hashMap.get(currentPlayIndex).get(i).channelIndex == playVideoCallbackBean.channelIndex) {
                    Utils.printLog("dd", "hide progress index=" + i);
                    hashMap.get(currentPlayIndex).get(i).progressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    /*******************************播放监控模块***************************************/

    private void quitFourChannelRealtimePlay(int currentPageIndex) {
        Utils.printLog("hb", "退出索引：" + currentPageIndex);
        // Expects a 1-based map key; callers convert pager positions with + 1.
        nvrPresenter.quitPlay(hashMap.get(currentPageIndex));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the current page and finishes, and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitFourChannelRealtimePlay(currentPlayIndex);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /*************************************设备设置模块***************************************/

    private void nvrSet() {
        // The current page is stopped before settings open; onActivityResult restarts it on
        // return.
        quitFourChannelRealtimePlay(currentPlayIndex);
        Intent intent = new Intent(NvrFourChannelRealtimePreviewActivity.this, DeviceSettingActivity.class);
        intent.putExtra("versionname", getIntent().getStringExtra("versionname"));
        intent.putExtra("devicename", nvrPresenter.getCurrentDevice().getDeviceName());
        // versionname and channelnum are copied from this screen's own intent; channelnum defaults
        // to 0.
        intent.putExtra("channelnum", getIntent().getIntExtra("channelnum", 0));
        // Here the share flag comes from the device owner field being 1, unlike the NvrPlayBean
        // path, which forwards the incoming extra.
        intent.putExtra("issharedevice", nvrPresenter.getCurrentDevice().getDeviceOwner() == 1);
        intent.putExtra("isnvr", true);
        this.startActivityForResult(intent, REQUEST_ID_SET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored; any return from either request replays the current
        // page.
        switch (requestCode) {
            case REQUEST_ID_SET:
                nvrPresenter.livePlay(hashMap.get(currentPlayIndex));
                break;
            case REQUEST_ID_PLAY:
                nvrPresenter.livePlay(hashMap.get(currentPlayIndex));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                quitFourChannelRealtimePlay(currentPlayIndex);
                finish();
                break;
            case R.id.imgSet:
                nvrSet();
                break;
            default:
                break;
        }
    }

    /**
     * 当页码切换时，改变底下图片状态
     */
    private void setBottomBtnIndex(int index) {
        // Ends with only imageViews[index] selected and all others unselected; index is a 0-based
        // pager position.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[index].setBackgroundResource(R.mipmap.selected);
            if (index != i) {
                imageViews[i].setBackgroundResource(R.mipmap.noselect);
            }
        }
    }


    /**
     * A null or empty list does nothing; only online entries get a visible spinner, which the
     * key-frame handler hides again.
     */
    private void showProgress(List<NvrFourChannelPlayBean> list) {
        if (list != null && list.size() > 0) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (list.get(i).isOnLine) {
                    Utils.printLog("dd", "show progress index=" + i);
                    list.get(i).progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * 当页面切换时
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Example moving from position 0 to 1: the page with key 1 is stopped, then key 2 shows
         * progress and plays, and prev becomes 1. Quitting comes before playing so two pages never
         * stream at once.
         */
        public void onPageSelected(int position) {
            setBottomBtnIndex(position);
            currentPlayIndex = position + 1;
            Utils.printLog("dd", " position=" + position + " prevCurrentPlayIndex=" + prevCurrentPlayIndex);
            // Direction is only logged; it does not change the steps below.
            if (position > prevCurrentPlayIndex) {
                Utils.printLog("dd", " 向左滑动");
            } else if (position < prevCurrentPlayIndex) {
                Utils.printLog("dd", " 向右滑动");
            }
            Utils.printLog("dd", "退出map中索引：" + (prevCurrentPlayIndex + 1));
            Utils.printLog("dd", "播放map中索引：" + (position + 1));
            quitFourChannelRealtimePlay(prevCurrentPlayIndex + 1);//退出上次一个播放数据
            showProgress(hashMap.get(position + 1));//滑动时显示正在播放进度
            nvrPresenter.livePlay(hashMap.get(position + 1));//播放新的
            prevCurrentPlayIndex = position;
        }
    }
}
