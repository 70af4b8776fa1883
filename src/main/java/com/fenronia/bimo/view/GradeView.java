package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.GradeItem;

public interface GradeView extends PagedListView {

    /**
     * Grades arrive as a list of groups, alongside the paging states from PagedListView.
     */
    void renderGrades(List<List<GradeItem>> grades);

    /**
     * The list is about to be loaded again from its first page.
     */
    void onRetry();

}
