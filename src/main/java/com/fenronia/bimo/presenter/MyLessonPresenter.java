/*
 * Declares the lesson-list presenter: it loads, refreshes, searches and pages lessons into a
 * MyLessonAdapter it creates. Separate callbacks receive the first page and later pages as
 * ApiResponse results.
 */
package com.fenronia.bimo.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.ui.adapter.MyLessonAdapter;

public interface MyLessonPresenter {
    void loadLessons();

    /**
     * Takes the RecyclerView together with its adapter; isLastPage reports whether paging has
     * ended.
     */
    void onLoadMore(RecyclerView mrv, MyLessonAdapter adapter);

    MyLessonAdapter createAdapter(int margin);

    void onItemClick(MyLessonAdapter adapter, View view, int position);

    void onLessonsLoaded(ApiResponse<BaseEntity<CourseRecord>> result);

    /**
     * Ids arrive as one String rather than a list.
     */
    void deleteLessons(String ids);

    void search(String courseName);

    boolean isLastPage();

    void refresh();

    void updateLearnTime(MyLessonAdapter adapter, String time, String id);

    void onMoreLessonsLoaded(ApiResponse<BaseEntity<CourseRecord>> result);
}
