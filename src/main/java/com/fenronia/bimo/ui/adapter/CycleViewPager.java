/*
 * Turns a real page index into a pager position before jumping there without animation.
 */
package com.fenronia.bimo.ui.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager over a CyclePagerAdapter: setCurrentItem takes a real position and moves to its copy
 * in the middle of the repeated pages, so there are pages on both sides of it.
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        if (getAdapter() instanceof CyclePagerAdapter) {
            int real = ((CyclePagerAdapter) getAdapter()).getRealCount();
            if (real > 1) {
                // With 5 real pages and LOOPS 100, item 2 becomes 5 * 50 + 2 = 252, leaving 252
                // positions before it and 247 after; item 7 also lands on 252.
                item = real * (CyclePagerAdapter.LOOPS / 2) + item % real;
            }
        }
        // Every call jumps without smooth scrolling, and with fewer than two real pages or another
        // adapter the item is used as given.
        super.setCurrentItem(item, false);
    }
}
