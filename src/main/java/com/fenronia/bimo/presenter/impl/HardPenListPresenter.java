/*
 * Pages through one course's grade items, filtered by a keyword, and shows them two per row.
 * refresh asks the course repository registered for HardPenListActivity for the current page and
 * passes this presenter as the callback. Results come back through onLoaded, which runs the base
 * handling first and then hands the items, split into pairs, to the GradeView. setKeyword starts
 * the search again from page one.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.ui.activity.course.HardPenListActivity;
import com.fenronia.bimo.view.GradeView;
import com.fenronia.bimo.view.PagedView;

import java.util.ArrayList;
import java.util.List;

public class HardPenListPresenter extends SimplePagedPresenter<GradeItem> {
    private GradeView view;
    private String keyword = "";
    private String courseId = "";

    public HardPenListPresenter(PagedView view, Context context, String id) {
        super(view, context);
        // The PagedView passed in must also be a GradeView, or this cast throws.
        this.view = (GradeView) view;
        this.courseId = id;
    }

    @Override
    protected void onLoaded(List<GradeItem> result) {
        super.onLoaded(result);
        view.renderGrades(groupIntoPairs(result));
    }

    /**
     * Splits the flat list into rows of at most two, keeping their order, with (size - 1) / 2 + 1
     * rows. For example, 5 items give 3 rows, [0,1], [2,3] and [4], and 4 items give 2 rows. A
     * null input returns null and an empty list returns an empty list.
     */
    private List<List<GradeItem>> groupIntoPairs(List<GradeItem> result) {
        List<List<GradeItem>> items = null;
        if (result != null) {
            int size = result.size();
            items = new ArrayList<>();
            if (size > 0) {
                for (int i = 0; i < (size - 1) / 2 + 1; i++) {
                    List<GradeItem> mentorItems = new ArrayList<>();
                    mentorItems.add(result.get(2 * i));
                    if ((i * 2 + 1) < size) {
                        mentorItems.add(result.get(2 * i + 1));
                    }
                    items.add(mentorItems);
                }
            }
        }
        return items;
    }

    @Override
    public void refresh() {
        super.refresh();
        loadCourses();
    }

    private void loadCourses() {
        // page and pageSize are the base class's current paging values.
        ActivityScopedRegistry.getInstance().getCourseRepository(HardPenListActivity.class).load(courseId, keyword, page, pageSize, this);
    }

    /**
     * A new filter resets paging to page 1 and tells the view to retry before reloading.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        page = 1;
        view.onRetry();
        refresh();
    }
}
