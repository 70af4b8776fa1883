/*
 * Manages the paged list of the user's lessons. loadLessons fetches page pageNum at 10 items per
 * page, filtered by courseName, records totalPages and shows the list. onLoadMore advances pageNum
 * and appends the next page, or ends loading once pageNum passes totalPages. refresh, search and a
 * successful deleteLessons all restart from page 1. A click toggles selection in edit mode;
 * otherwise it opens the course video and remembers clickedPosition, which updateLearnTime later
 * uses to update that row.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.presenter.MyLessonPresenter;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.ui.activity.user.MyLessonActivity;
import com.fenronia.bimo.ui.adapter.MyLessonAdapter;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.MyLessonView;

import java.util.HashMap;
import java.util.Map;

public class MyLessonPresenterImpl implements MyLessonPresenter {
    private static final String TAG = "MyLessonPersenterImpl";

    private MyLessonView view;
    /**
     * The page number starts at 1. A failed load-more decrements it back to the page it was on.
     */
    int pageNum = 1;
    /**
     * totalPages stays 0 until the first load succeeds. While it is 0, any load-more ends
     * immediately, because pageNum is then at least 2.
     */
    int totalPages = 0;
    /**
     * The course name is sent as-is in every request. search replaces it, and refresh keeps it.
     */
    String courseName = "";
    private int clickedPosition = 0;

    Context context;

    public MyLessonPresenterImpl(MyLessonView view) {
        context = (Context) view;
        this.view = view;
    }

    @Override
    public void loadLessons() {
        Map<String, Object> params = new HashMap<>();
        // The first-page request sends pageNum and pageSize as strings, while load-more sends them
        // as Integer values.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(10));
        params.put("userId", UserSession.getInstance().getStoredString(context));
        params.put("courseName", courseName);
        ActivityScopedRegistry.getInstance().getUserCenterRepository(MyLessonActivity.class).fetchLessons(params, new BaseNetSubscriber<ApiResponse<BaseEntity<CourseRecord>>>() {
            @Override
            public void onSuccess(ApiResponse<BaseEntity<CourseRecord>> data) {
                onLessonsLoaded(data);
            }
        });
    }


    @Override
    public MyLessonAdapter createAdapter(int mode) {
        return new MyLessonAdapter(R.layout.item_my_lesson);
    }


    @Override
    public void onItemClick(final MyLessonAdapter adapter, View view, int position) {
        // In edit mode a click only toggles selection and refreshes the selection count and
        // select-all state; it never opens a video.
        if (this.view.isEditMode()) {
            adapter.toggleSelection(position);
            this.view.updateSelectionCount();
            this.view.updateSelectAllState();
        } else { // 点击了视频观看
            CourseRecord data = adapter.getData().get(position);
            String courseType = data.getCourseType();
            // The four branches differ only in the type string they pass. Any other courseType
            // opens nothing, but clickedPosition is still recorded.
            if ("course".equals(courseType)) { // 视频
                CourseParams courseInfo = new CourseParams(UserSession.getInstance().getStoredString(context), data.getCourseId(), "course", null);
                Navigator.openCourseVideo(context, courseInfo, data.getVideoUrl(), data.getCourseName());
            } else if ("logicians".equals(courseType)) { // 逻辑思维

                CourseParams courseInfo = new CourseParams(UserSession.getInstance().getStoredString(context), data.getCourseId(), "logicians", null);
                Navigator.openCourseVideo(context, courseInfo, data.getVideoUrl(), data.getCourseName());
            } else if ("micro".equals(courseType)) { // 微课
                CourseParams courseInfo = new CourseParams(UserSession.getInstance().getStoredString(context), data.getCourseId(), "micro", null);
                Navigator.openCourseVideo(context, courseInfo, data.getVideoUrl(), data.getCourseName());
            } else if ("pen".equals(courseType)) { // 硬笔书法
                CourseParams courseInfo = new CourseParams(UserSession.getInstance().getStoredString(context), data.getCourseId(), "pen", null);
                Navigator.openCourseVideo(context, courseInfo, data.getVideoUrl(), data.getCourseName());
            }

            // updateLearnTime uses this position to find the row to refresh after playback.
            this.clickedPosition = position;
        }
    }

    @Override
    public void onLoadMore(final RecyclerView view, final MyLessonAdapter adapter) {
        // pageNum is incremented before the delay. With totalPages 3 and pageNum 3, it becomes 4,
        // which is greater than 3, so loadMoreEnd is called and pageNum stays at 4.
        pageNum++;

        // The page check and request run 200 ms later, on the RecyclerView's message queue.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (pageNum > totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("pageNum", pageNum);
                    params.put("pageSize", 10);
                    params.put("userId", UserSession.getInstance().getStoredString(context));
                    params.put("courseName", courseName);

                    ActivityScopedRegistry.getInstance().getUserCenterRepository(MyLessonActivity.class).fetchLessons(params, new BaseNetSubscriber<ApiResponse<BaseEntity<CourseRecord>>>() {
                        @Override
                        public void onSuccess(ApiResponse<BaseEntity<CourseRecord>> data) {
                            onMoreLessonsLoaded(data);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            adapter.loadMoreFail();
                            // Undoing the increment makes a retry request the same page again.
                            pageNum--;
                        }
                    });
                }
            }
        }, 200);
    }

    @Override
    public void deleteLessons(String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        ActivityScopedRegistry.getInstance().getUserCenterRepository(MyLessonActivity.class).removeLessons(params, new BaseNetSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                refresh();
            }
        });
    }


    @Override
    public void refresh() {
        // The paging state and edit mode are reset before reloading, so the first page replaces
        // the list.
        totalPages = 0;
        pageNum = 1;
        view.resetEditMode();
        loadLessons();
    }

    @Override
    public void search(String courseName) {
        // search resets only the page number; totalPages is overwritten when onLessonsLoaded runs.
        pageNum = 1;
        this.courseName = courseName;

        loadLessons();
    }

    /**
     * 设置最后一次观看的时间
     * @param adapter 适配器
     * @param time 时间
     * @param id 课程ID
     */
    @Override
    public void updateLearnTime(MyLessonAdapter adapter, String time, String id) {
        // clickedPosition starts at 0, so before any click this targets the first row.
        if (clickedPosition < adapter.getItemCount()) {
            CourseRecord data = adapter.getItem(clickedPosition);
            if (data != null) {

                // The learn time is set only when the id matches the clicked row's course, but
                // that row is redrawn either way.
                if(id.equals(data.getCourseId())) {
                data.setLearnTime(time);
                }
                // 确保我的课程刷新正确的条目
                adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onLessonsLoaded(ApiResponse<BaseEntity<CourseRecord>> response) {
        BaseEntity<CourseRecord> baseEntity = response.getData();
        // Each first-page load overwrites totalPages, which onLoadMore and isLastPage compare
        // against.
        totalPages = baseEntity.getTotalPages();

        view.showLessons(baseEntity.getList());
    }

    @Override
    public void onMoreLessonsLoaded(ApiResponse<BaseEntity<CourseRecord>> response) {
        view.appendLessons(response.getData().getList());

    }

    @Override
    public boolean isLastPage() {
        // This is true only when pageNum equals totalPages exactly. With totalPages 3, pageNum 3
        // gives true, and pageNum 4 after an ended load-more gives false.
        return pageNum == totalPages;
    }
}
