/*
 * View rendering lessons grouped as a list of LessonItem lists.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.LessonPage.LessonItem;

public interface HardPenView extends BaseView {

    void renderLessons(List<List<LessonItem>> lessonItems);

}
