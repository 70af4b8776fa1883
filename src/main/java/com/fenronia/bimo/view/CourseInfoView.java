/*
 * Paged view that renders CourseInfo lists, with paging states from BasePagedView.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.CourseInfo;

public interface CourseInfoView extends BasePagedView {
    void renderCourseInfos(List<CourseInfo> courseInfo);
}
