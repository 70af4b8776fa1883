package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.presenter.BasePresenter;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.view.CourseView;

import java.util.List;

public class CoursePresenterImpl extends BasePresenter<CourseSummary> {
    private CourseView view;

    public CoursePresenterImpl(CourseView view, Context context) {
        super(view, context);
        this.view = view;
    }

    @Override
    public void onResult(int token, int pageNum, String supplement) {
        ActivityScopedRegistry.getInstance().courseApi(MainActivity.class)
                .getCourseList(requestType, pageNum, "course", this);
    }

    @Override
    public void refresh() {
        super.refresh();
        onResult(requestType, page, "course");
    }

    @Override
    protected void onLoaded(List<CourseSummary> data) {
        super.onLoaded(data);
        view.showCourses(data);
    }
}
