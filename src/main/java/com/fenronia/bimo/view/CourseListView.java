/*
 * Paged view that renders CourseItem lists, with paging states from BasePagedView.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.CourseItem;

public interface CourseListView extends BasePagedView {

    void renderCourses(List<CourseItem> courseItems);
}
