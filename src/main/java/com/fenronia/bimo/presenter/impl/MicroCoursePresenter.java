/*
 * Pages course info into a CourseInfoView. Each page request fetches from the course repository
 * registered for MainActivity, passing this presenter as the callback. Loaded pages pass through
 * BasePresenter before the view renders them.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.presenter.BasePresenter;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.view.CourseInfoView;

import java.util.List;

public class MicroCoursePresenter extends BasePresenter<CourseInfo> {
    /**
     * Kept as a CourseInfoView so that renderCourseInfos can be called on it.
     */
    private CourseInfoView view;

    @Override
    protected void onLoaded(List<CourseInfo> data) {
        super.onLoaded(data);
        view.renderCourseInfos(data);
    }

    @Override
    public void onResult(int pageIndex, int pageSize, String flag) {
        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).fetchCourses(pageIndex, pageSize, flag, this);
    }

    public MicroCoursePresenter(CourseInfoView view, Context context) {
        super(view, context);
        this.view = view;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs after super.refresh(), so the request uses whatever page and pageSize values the
        // base leaves; refresh always fetches with the "micro" flag.
        onResult(page, pageSize, "micro");
    }
}
