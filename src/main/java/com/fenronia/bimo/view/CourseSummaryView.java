/*
 * Paged view that renders CourseSummary lists, with paging states from BasePagedView.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.CourseSummary;

public interface CourseSummaryView extends BasePagedView {

    void renderCourseSummaries(List<CourseSummary> courseSummary);

}
