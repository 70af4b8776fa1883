/*
 * Keeps three course-index lists and draws each into its own LinearLayout. Each setter stores its
 * list and rebuilds that section, and render inflates one row per item with its title and image.
 * update ignores the observable and its argument and redraws all three sections from the stored
 * lists.
 */
package com.fenronia.bimo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.ui.fragment.course.SoftPenFragment;
import com.fenronia.bimo.util.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Fills the three soft-pen sections (micro lessons, lectures, classroom recordings) with one row
 * per index item; a row opens its section's list. An update from the observed presenter redraws
 * all three.
 */
public class SoftPenAdapter implements Observer {
    private SoftPenFragment fragment;
    private LinearLayout microLayout;
    private LinearLayout logiciansLayout;
    private LinearLayout realTimeLayout;
    /**
     * The lists start empty so update can run before any setter; a setter may later store null,
     * which render treats as an empty section.
     */
    private List<CourseIndexItem> microList = new ArrayList<>();
    private List<CourseIndexItem> logiciansList = new ArrayList<>();
    private List<CourseIndexItem> realTimeList = new ArrayList<>();

    public SoftPenAdapter(SoftPenFragment fragment, LinearLayout microLayout, LinearLayout logiciansLayout, LinearLayout realTimeLayout) {
        this.fragment = fragment;
        this.microLayout = microLayout;
        this.logiciansLayout = logiciansLayout;
        this.realTimeLayout = realTimeLayout;
    }

    public void setMicroList(List<CourseIndexItem> list) {
        microList = list;
        // Every row in this section opens the micro-lesson list, not the lesson it shows.
        render(microLayout, list, v -> Navigator.openMicroList(fragment));
    }

    public void setLogiciansList(List<CourseIndexItem> list) {
        logiciansList = list;
        render(logiciansLayout, list, v -> Navigator.openLogiciansList(fragment));
    }

    public void setRealTimeList(List<CourseIndexItem> list) {
        realTimeList = list;
        render(realTimeLayout, list, v -> Navigator.openRealtimeList(fragment));
    }

    private void render(LinearLayout layout, List<CourseIndexItem> list, View.OnClickListener listener) {
        // Old rows are removed first, so calling a setter twice never doubles the rows.
        layout.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (CourseIndexItem item : list) {
            View row = inflater.inflate(R.layout.item_soft_pen, layout, false);
            ((TextView) row.findViewById(R.id.tv_soft_pen)).setText(item.getTitle());
            ImageLoader.with(layout.getContext()).load(item.getImgUrl()).centerCrop()
                    .into((ImageView) row.findViewById(R.id.iv_soft_pen));
            // All rows share one listener, so a click does not tell which item was pressed.
            row.setOnClickListener(listener);
            layout.addView(row);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Passing the stored lists back through the setters rebuilds every row, which loads each
        // image again.
        setMicroList(microList);
        setLogiciansList(logiciansList);
        setRealTimeList(realTimeList);
    }
}
