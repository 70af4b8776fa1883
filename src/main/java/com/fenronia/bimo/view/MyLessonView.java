/*
 * isEditMode is the one query. The count and select-all updates follow a selection change in edit
 * mode, and resetEditMode returns the screen to normal.
 */
package com.fenronia.bimo.view;

import com.fenronia.bimo.data.entity.CourseRecord;

import java.util.List;

/**
 * My-lessons screen driven by MyLessonPresenter: the first page replaces the list, later pages are
 * appended; in edit mode clicks select rows for deletion.
 */
public interface MyLessonView {

    boolean isEditMode();

    void updateSelectionCount();

    void updateSelectAllState();

    void resetEditMode();

    void showLessons(List<CourseRecord> lessons);

    void appendLessons(List<CourseRecord> lessons);
}
