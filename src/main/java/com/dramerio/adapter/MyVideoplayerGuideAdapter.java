/*
 * Hands caller-built views to a ViewPager, one per page. Each view is added to the container when
 * shown and removed when dropped, and the view itself is the page key checked in isViewFromObject.
 */
package com.dramerio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Player guide pages. A tap on the last page tells the listener to close the guide.
 */
public class MyVideoplayerGuideAdapter extends PagerAdapter {
    private List<View> views;
    private DisappearListener disappearListener;

    public interface DisappearListener {
        void disappear();
    }

    public MyVideoplayerGuideAdapter(List<View> views, Context context) {
        this.views = views;
    }

    public void setDisappearListener(DisappearListener disappearListener) {
        this.disappearListener = disappearListener;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The listener is read at tap time, so setDisappearListener may be called after the pages
        // are built; with none set, the tap does nothing.
        if (position == views.size() - 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disappearListener != null) {
                        disappearListener.disappear();
                    }
                }
            });
        }
        // A view can have only one parent, so a page must be destroyed before it is instantiated
        // again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
