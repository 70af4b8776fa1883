/*
 * Loads course summaries through BasePresenter's paging and hands each loaded list to the view for
 * rendering. The presenter passes itself to the course repository as the receiver of each result.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.presenter.BasePresenter;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.view.CourseSummaryView;

import java.util.List;

public class CoursePresenterImpl extends BasePresenter<CourseSummary> {
    private CourseSummaryView view;

    public CoursePresenterImpl(CourseSummaryView view, Context context) {
        super(view, context);
        this.view = view;
    }

    @Override
    public void onResult(int token, int pageNum, String supplement) {
        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class)
                .getCourseList(token, pageNum, "course", this);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The inherited page and pageSize are passed as onResult's token and pageNum, in that
        // order.
        onResult(page, pageSize, "course");
    }

    @Override
    protected void onLoaded(List<CourseSummary> data) {
        // super.onLoaded runs first, so the base class handles the list before the view draws it.
        super.onLoaded(data);
        view.renderCourseSummaries(data);
    }
}
