/*
 * PopupWindow that fills the screen width, sizes its height to its content and dims the host
 * activity while it is open. With animation on, the window's alpha runs from 1 to 0.3 when it
 * opens and back to 1 when it closes, each over 200 ms. With animation off, the alpha is set
 * directly, but only if dimming is enabled. The host window is reached by casting the content
 * view's context to Activity.
 */
package com.fenronia.bimo.common.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fenronia.bimo.R;

/**
 *  显示时将所在Activity窗口的透明度变为0.3f(变暗), 消失时恢复为1f
 */
public class DimPopupWindow extends PopupWindow {

    private View contentView;
    private boolean animated = true;
    /**
     * Read only when animated is false; with animation on the window is always dimmed.
     */
    private boolean dimEnabled = true;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /* ~ constructors ======================================================================================= */

    public DimPopupWindow(Context context, View contentView) {
        super(context);
        // This view's context must be an Activity, because every alpha change casts it.
        this.contentView = contentView;
        init();
    }

    public DimPopupWindow(View contentView) {
        this.contentView = contentView;
        init();
    }

    /* ~ private methods ==================================================================================== */

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);

        // A non-null background lets outside taps dismiss the popup on older platform versions;
        // the colour has zero alpha, so nothing is drawn.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);    // popup外部可触摸

        // 使用自定义PopupWindow动画
        setAnimationStyle(R.style.PayPopup);
        update();

        showAnimator = ValueAnimator.ofFloat(1f, .3f);
        showAnimator.setDuration(200);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha((Activity) contentView.getContext(), alpha);
            }
        });

        hideAnimator = ValueAnimator.ofFloat(.3f, 1f);
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowAlpha((Activity) contentView.getContext(), alpha);
            }
        });

    }

    /* ~ overrides ========================================================================================== */

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (animated) {
            // The dim animation starts before the popup is shown, so both begin together.
            showAnimator.start();
        } else if (dimEnabled) {
            setWindowAlpha((Activity) contentView.getContext(), .3f);
        }

        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // The popup is removed first, then the window is brightened.
        super.dismiss();
        if (animated) {
            hideAnimator.start();
        } else if (dimEnabled) {
            setWindowAlpha((Activity) contentView.getContext(), 1f);
        }
    }

    /* ~ public methods ===================================================================================== */

    private void setWindowAlpha(Activity activity, Float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Only exactly 1f clears FLAG_DIM_BEHIND, which happens at the last frame of hideAnimator.
        // Every in-between frame sets the flag.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    public void restoreWindow() {
        setWindowAlpha((Activity) contentView.getContext(), 1f);
    }

    public void dimWindow() {
        setWindowAlpha((Activity) contentView.getContext(), .3f);
    }

    /**
     * The duration is in milliseconds, replaces the 200 ms default and applies from the next
     * start.
     */
    public void setShowDuration(int duration) {
        showAnimator.setDuration(duration);
    }

    public void setHideDuration(int duration) {
        hideAnimator.setDuration(duration);
    }

    public void setDimEnabled(boolean enable) {
        dimEnabled = enable;
    }

    public void setAnimated(boolean enable) {
        this.animated = enable;
    }
}
