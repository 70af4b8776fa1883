/*
 * Lecture list screen: a LogicianListPresenter feeds pages to renderCourses, which appends them to
 * a LogiciansAdapter. Tapping a row opens the video screen with CourseParams tagged "logicians".
 * The connectivity check and overlays come from CourseListActivity.
 */
package com.fenronia.bimo.ui.activity.course;

import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.CourseItem;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.presenter.impl.LogicianListPresenter;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.LogiciansAdapter;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.CourseListView;

import java.util.List;

public class LogiciansListActivity extends CourseListActivity implements CourseListView {
    private LogiciansAdapter adapter;
    private CourseItem selectedItem;

    @Override
    public void initData() {
        // Both are created here so that getAdapter returns this adapter when the base initViews
        // wires the list.
        presenter = new LogicianListPresenter(this, this);
        adapter = new LogiciansAdapter(R.layout.item_logician);

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void loadData() {
        super.loadData();
        setTitle("名家讲座");
    }

    @Override
    public void setListeners() {
        super.setListeners();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's own adapter parameter shadows the field, so the field is reached
            // through this.adapter.
            selectedItem = this.adapter.getItem(position);
            if (selectedItem != null) {
                // Row 0 opens for everyone; any other row needs isAgreed, otherwise a toast is
                // shown instead of playback.
                if(UserSession.getInstance().isAgreed(this) || position ==0) {
                    // The params carry the stored session string, the item id, the "logicians"
                    // type and a null last argument; the URL and title are passed separately.
                    Navigator.openCourseVideo(this,
                            new CourseParams(UserSession.getInstance().getStoredString(this),selectedItem.getId(), "logicians",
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
    public BaseLoadMoreAdapter<CourseItem> getAdapter() {
        return adapter;
    }


    @Override
    public void renderCourses(List<CourseItem> data) {
        adapter.appendData(data);
        // Each page is appended; an item count of zero shows the no-data overlay, and anything
        // above zero hides both overlays.
        updateEmptyView(adapter.getItemCount());
    }

}
