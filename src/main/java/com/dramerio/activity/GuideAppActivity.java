/*
 * A first-launch guide: five image pages in a ViewPager, with a row of dots below that marks the
 * current page. Leaving, either by the close button or by a drag on the last page that ends
 * without the pager settling, records in the cache that this app version has been guided and opens
 * the login screen. The page listener keeps currentIndex in step with the pager, and isScrolled
 * tracks whether a drag was followed by settling.
 */
package com.dramerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramerio.adapter.ViewPagerAppGuideAdapter;
import com.dramerio.cache.CacheManager;
import com.dramerio.common.UIHelper;

import java.util.ArrayList;
import java.util.List;

import dramerio.lg.R;

public class GuideAppActivity extends AbstractBaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager vp;
    private ViewPagerAppGuideAdapter vpAdapter;
    private List<View> views;
    /**
     * Image ids, paired with views by index; the adapter receives both lists.
     */
    private List<Integer> imgs;
    // 底部小点图片
    private ImageView[] dots;
    // 记录当前选中位置
    private int currentIndex;
    private ImageView img_close_guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);
        initViews();
        initDots();
    }

    /**
     * 初始化所有的控件
     */
    private void initViews() {
        img_close_guide = (ImageView) findViewById(R.id.img_close_guide);
        img_close_guide.setOnClickListener(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 要切换的五个页面视图
        views = new ArrayList<View>();
        imgs = new ArrayList<Integer>();
        /**
         * 设置图片
         */
        views.add(inflater.inflate(R.layout.item_app_guite, null));
        imgs.add(R.mipmap.as2_1_640);

        views.add(inflater.inflate(R.layout.item_app_guite, null));
        imgs.add(R.mipmap.as2_2_640);

        views.add(inflater.inflate(R.layout.item_app_guite, null));
        imgs.add(R.mipmap.as2_3_640);

        views.add(inflater.inflate(R.layout.item_app_guite, null));
        imgs.add(R.mipmap.as2_4_640);

        views.add(inflater.inflate(R.layout.item_app_guite, null));
        imgs.add(R.mipmap.as2_5_640);

        // Every page inflates the same item layout. The adapter gets the view and image lists,
        // which line up by index.
        vpAdapter = new ViewPagerAppGuideAdapter(views, imgs, this);
        vp = (ViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {
        LinearLayout lay_guide = (LinearLayout) findViewById(R.id.lay_guide);
        // One dot per page, 11dp wide and high with 11dp side margins, converted to pixels for
        // this screen.
        dots = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            dots[i] = new ImageView(this);
            dots[i].setBackgroundResource(R.drawable.guide_dot);
            int width = UIHelper.dp2px(this, 11);
            int margin = UIHelper.dp2px(this, 11);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(margin, 0, margin, 0);
            dots[i].setLayoutParams(params);
            lay_guide.addView(dots[i]);
        }
        currentIndex = 0;
        // The first dot is marked as current by disabling it. The length check covers an empty
        // page list.
        if (dots.length > 0) {
            dots[currentIndex].setEnabled(false);
        }
    }

    /**
     * 当前的位置
     *
     * @param position
     */
    private void setCurrentDot(int position) {
        // Out-of-range positions and the page already current are ignored. Otherwise the new dot
        // is disabled and the old one enabled; for example, moving from 0 to 2 disables dots[2]
        // and re-enables dots[0].
        if (position < 0 || position > views.size() - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    /**
     * Starts false, becomes false when a drag begins, and becomes true on SETTLING or IDLE.
     */
    boolean isScrolled = false;


    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // On the last page, a drag that ends without SETTLING reaches IDLE with isScrolled false
        // and opens login. A drag that changes page passes through SETTLING, so IDLE sees true.
        // Setting it true on IDLE keeps a repeated IDLE from firing again.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // 如果停在最后一页且没有发生滑动，进入登录页
                if (vp.getCurrentItem() == vp.getAdapter().getCount() - 1
                        && !isScrolled) {
                    goLogin();
                }
                isScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                isScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isScrolled = true;
                break;
        }
    }

    /**
     * 当前页面被滑动时调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int pos) {
        // 设置底部小点选中状态
        setCurrentDot(pos);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close_guide:
                goLogin();
                break;
        }
    }

    /**
     * 设置已经引导过了，下次启动不用再次引导
     */
    private void setGuided() {
        // The key carries the version code, so the flag is stored separately for each version.
        new CacheManager(this);
        CacheManager.setBooleanValue("isFirstAppIn_" + UIHelper.getVersionCode(this), false);
    }

    /**
     * 跳转到登录页面
     */
    private void goLogin() {
        // Marked before leaving so both exits record it. finish takes the guide off the back
        // stack, and the transition set right after applies to this switch.
        setGuided();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
        // 设置切换动画
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

}
