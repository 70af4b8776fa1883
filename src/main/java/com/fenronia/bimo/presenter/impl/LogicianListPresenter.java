/*
 * Loads pages of courses of type logicians and renders each loaded page on a CourseListView.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.presenter.BasePresenter;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.view.CourseListView;

import java.util.List;

public class LogicianListPresenter extends BasePresenter<CourseItem> {
    private CourseListView view;


    public LogicianListPresenter(CourseListView view, Context context) {
        super(view, context);
        this.view = view;

    }

    @Override
    public void onResult(int page, int pageSize, String type) {

        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).loadPage(page, pageSize, type, this);
    }


    @Override
    public void refresh() {
        super.refresh();
        // The type is always the fixed string logicians, and page and pageSize come from the base
        // class's current state.
        onResult(page, pageSize, "logicians");
    }

    @Override
    protected void onLoaded(List<CourseItem> items) {
        super.onLoaded(items);
        view.renderCourses(items);
    }


}
