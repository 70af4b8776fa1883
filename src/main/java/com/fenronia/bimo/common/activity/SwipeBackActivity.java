/*
 * Sees every touch before the views get it and turns a rightward swipe from the left edge into a
 * back press.
 */
package com.fenronia.bimo.common.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

/**
 * 侧滑返回: while enabled, a drag that starts at the left edge and ends more than a third of the
 * screen to the right goes back.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    private float downX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a touch starting within the left twentieth of the window is remembered. For
                // example, on a 1080 px window x must be below 54, and the lift must land more
                // than 360 px to its right.
                downX = ev.getX() < width / 20f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
                downX = -1;
                onBackPressed();
                // The lift is consumed, so the views below never receive this ACTION_UP.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
