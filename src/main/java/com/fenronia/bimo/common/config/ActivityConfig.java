/*
 * Wraps a title bar container: setLayoutId swaps in a title layout, show and hide toggle the
 * container, and setTitle writes into the layout's title text view.
 */
package com.fenronia.bimo.common.config;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenronia.bimo.R;

/**
 * 标题栏: inflates the title layout of the screen's style into the title container and sets its
 * text (the view title_text_view of the layout).
 */
public class ActivityConfig {

    /**
     * Title bar styles; BaseAppViewActivity and BaseAppViewFragment map each to its layout.
     */
    public enum Style {
        maintitle, backtitle, titlewithoutback, title_with_drawal, backtitlesearch, backtitlesave,
        backtitleshare, backsearch, backtitledel, none
    }

    private final ViewGroup container;

    public ActivityConfig(Activity activity, int containerId) {
        // Looks the container up in the activity's current content view, so setContentView must
        // have run first.
        this((ViewGroup) activity.findViewById(containerId));
    }

    public ActivityConfig(ViewGroup container) {
        this.container = container;
    }

    /**
     * Replaces the bar with the given layout; 0 leaves it empty.
     */
    public void setLayoutId(int layoutId) {
        // Removes the old title first, so repeated calls replace layouts rather than stack them.
        container.removeAllViews();
        if (layoutId != 0) {
            // Inflated with the container's context and attached to it at once.
            LayoutInflater.from(container.getContext()).inflate(layoutId, container);
        }
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        TextView titleView = (TextView) container.findViewById(R.id.title_text_view);
        // A no-op when the layout has no title_text_view, for example after layout 0.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
