/*
 * Supplies ViewPager pages from caller-built views. Each page's image is set when the page is
 * shown, and the view is added to the container and removed again when the pager drops it.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import dramerio.lg.R;

/**
 * First-run guide pages: page i is views.get(i) showing the picture imgs.get(i).
 */
public class ViewPagerAppGuideAdapter extends PagerAdapter {
    private List<View> views;
    /**
     * Drawable resource ids, matched to views by index; this list needs at least as many entries
     * as views.
     */
    private List<Integer> imgs;

    public ViewPagerAppGuideAdapter(List<View> views, List<Integer> imgs, Context context) {
        this.views = views;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // The page count follows views alone; imgs is only read per page.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        ((ImageView) view.findViewById(R.id.img_guide)).setImageResource(imgs.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
