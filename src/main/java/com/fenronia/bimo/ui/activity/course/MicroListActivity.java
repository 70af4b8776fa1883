/*
 * Micro-lesson list screen: a MicroCoursePresenter delivers CourseInfo pages to renderCourseInfos,
 * which appends them to a MicroAdapter. A row tap opens the video screen with CourseParams tagged
 * "micro". Connectivity checks and overlays are inherited from CourseListActivity.
 */
package com.fenronia.bimo.ui.activity.course;

import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.CourseInfo;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.presenter.impl.MicroCoursePresenter;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.MicroAdapter;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.CourseInfoView;

import java.util.List;

public class MicroListActivity extends CourseListActivity implements CourseInfoView {

    private MicroAdapter adapter;
    private CourseInfo selectedItem;

    @Override
    public void initData() {
        // Presenter and adapter are built together here; the base initViews later reads the
        // adapter through getAdapter.
        presenter = new MicroCoursePresenter(this, this);
        adapter = new MicroAdapter(R.layout.item_micro_lesson);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void loadData() {
        super.loadData();
        setTitle("微课精选");
    }

    @Override
    public void setListeners() {
        super.setListeners();
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter hides the field.
            selectedItem = this.adapter.getItem(position);
            if (selectedItem != null) {
                // The first row plays without agreement; other rows need isAgreed, and otherwise a
                // short toast replaces playback.
                if(UserSession.getInstance().isAgreed(this) || position ==0) {
                    // The type string "micro" goes into the params with the session string and
                    // item id; the video URL and title are separate arguments.
                    Navigator.openCourseVideo(this,
                            new CourseParams(UserSession.getInstance().getStoredString(this),selectedItem.getId(), "micro",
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
    public BaseLoadMoreAdapter<CourseInfo> getAdapter() {
        return adapter;
    }

    @Override
    public void renderCourseInfos(List<CourseInfo> data) {
        // Appending keeps earlier pages; updateEmptyView then shows no-data only when the adapter
        // count is zero or less.
        adapter.appendData(data);
        updateEmptyView(adapter.getItemCount());
    }
}
