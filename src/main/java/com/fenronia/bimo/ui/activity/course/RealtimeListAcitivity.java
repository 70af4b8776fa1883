/*
 * Classroom-recording list screen: a CoursePresenterImpl delivers CourseSummary pages to
 * renderCourseSummaries, which appends them to a RealtimeAdapter. Tapping a row opens the video
 * screen with CourseParams tagged "course". The offline check and both overlays come from
 * CourseListActivity.
 */
package com.fenronia.bimo.ui.activity.course;

import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.CourseSummary;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.presenter.impl.CoursePresenterImpl;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.RealtimeAdapter;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.CourseSummaryView;

import java.util.List;

public class RealtimeListAcitivity extends CourseListActivity implements CourseSummaryView {
    private RealtimeAdapter adapter;
    private CourseSummary selectedItem;

    @Override
    public void initData() {
        // Set up here so that getAdapter already returns the adapter when the base initViews puts
        // it on the list.
        presenter = new CoursePresenterImpl(this, this);
        adapter = new RealtimeAdapter(R.layout.item_realtime_record);
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void loadData() {
        // The title is set before the load, so it appears even when the offline branch shows the
        // network overlay.
        setTitle("课堂实录");
        super.loadData();
    }

    @Override
    public void setListeners() {
        super.setListeners();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The field is reached through this.adapter because the lambda's adapter parameter
            // shadows it.
            selectedItem = this.adapter.getItem(position);
            if (selectedItem != null) {
                // Position 0 is open to all; other positions require isAgreed, or a toast is shown
                // and no video opens.
                if(UserSession.getInstance().isAgreed(this) || position ==0) {
                    // The params hold the stored session string, the item id, the "course" type
                    // and a null last argument; the URL and title travel alongside.
                    Navigator.openCourseVideo(this,
                            new CourseParams(UserSession.getInstance().getStoredString(this),selectedItem.getId(), "course",
                                    null),
                            selectedItem.getVideoUrl(), selectedItem.getTitle());
                }else{
                    Toast.makeText(this, "请到\"我的\"里面支付数据流量教学费", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public BaseLoadMoreAdapter<CourseSummary> getAdapter() {
        return adapter;
    }


    @Override
    public void renderCourseSummaries(List<CourseSummary> data) {
        adapter.appendData(data);
        // Pages are appended, and the overlay is refreshed from the adapter's total count: zero
        // shows no-data, more hides both.
        updateEmptyView(adapter.getItemCount());
    }
}
