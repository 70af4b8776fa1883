/*
 * Repeats a set of pages so a pager can keep swiping past its ends. getCount reports LOOPS copies
 * when there are two or more real pages, instantiateItem maps each pager position back to a real
 * one with %, and CycleViewPager starts in the middle copy. Views are removed on destroy and never
 * kept across data changes.
 */
package com.fenronia.bimo.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter for CycleViewPager: the real pages repeat LOOPS times, so the pager can be swiped
 * past the last page back to the first one. Subclasses only build the page for a real position.
 */
public abstract class CyclePagerAdapter extends PagerAdapter {

    static final int LOOPS = 100;

    public abstract int getRealCount();

    /**
     * Builds the page for the real position (0 to getRealCount() - 1); oldView is a page the
     * pager no longer shows, or null.
     */
    public abstract View instantiateItem(int position, View oldView, ViewGroup container);

    @Override
    public int getCount() {
        int real = getRealCount();
        // With 5 real pages the pager has 500 positions; with one page, or none, nothing is
        // repeated, so a single page cannot be swiped around.
        return real > 1 ? real * LOOPS : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 257 with 5 real pages builds real page 2; oldView is always null here, so a
        // subclass builds a new view every time.
        View view = instantiateItem(position % getRealCount(), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every notifyDataSetChanged.
        return POSITION_NONE;
    }
}
