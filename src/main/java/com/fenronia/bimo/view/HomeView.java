/*
 * Home screen contract: two banners fed by string lists and three CourseIndexItem lists, each
 * section refreshed through its own method, so one section can be redrawn without touching the
 * others.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.CourseIndexItem;

public interface HomeView extends BaseView {

    /**
     * 刷新中间横幅
     */
    void renderCourseBanner(List<String> strings);

    /**
     * 刷新热门课程
     */
    void renderHomeRealTimeList(List<CourseIndexItem> courses);

    /**
     * 刷新微课堂
     */
    void renderHomeMicroList(List<CourseIndexItem> courses);

    /**
     * 刷新名师推荐
     */
    void renderHomeLogiciansList(List<CourseIndexItem> courses);

    /**
     * 刷新底部banner
     */
    void renderBelowBanner(List<String> strings);

}
