package com.fenronia.bimo.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.ui.adapter.MyLessonAdapter;

public interface LessonListView {
    void init();

    void setupList(RecyclerView mrv, MyLessonAdapter adapter);

    MyLessonAdapter createAdapter(int margin);

    void onItemClick(MyLessonAdapter adapter, View view, int position);

    void showLessons(ApiResponse<BaseEntity<CourseRecord>> result);

    void deleteSelected(MyLessonAdapter adapter, String ids, String userId);

    void showMessage(String message);

    boolean isEditMode();

    void showEmpty();

    void showError(String msg);

    void appendLessons(ApiResponse<BaseEntity<CourseRecord>> result);
}
