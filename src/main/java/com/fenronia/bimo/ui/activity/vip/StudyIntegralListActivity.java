package com.fenronia.bimo.ui.activity.vip;

import android.view.View;
import android.widget.FrameLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.IntegralLog;
import com.fenronia.bimo.presenter.integral.StudyIntegralListPresenter;
import com.fenronia.bimo.ui.activity.course.BaseAppList2Activity;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.vip.StudyIntegralListAdapter;
import com.fenronia.bimo.view.StudyIntegralView;

import java.util.List;

/**
 * 学习积分列表
 */

public class StudyIntegralListActivity extends BaseAppList2Activity implements StudyIntegralView {

    private StudyIntegralListAdapter adapter = new StudyIntegralListAdapter(R.layout.item_integral);

    @Override
    public void initData() {
        // The presenter is created in initData; the adapter exists before initViews reads it.
        presenter = new StudyIntegralListPresenter(this, this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("积分明细");
    }

    public void refreshList() {

    }

    @Override
    public BaseLoadMoreAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View createNetworkErrorView(FrameLayout parent) {
        // A null return leaves the no-network overlay empty. The same goes for the no-data one below.
        return null;
    }

    @Override
    public View createEmptyDataView(FrameLayout parent) {
        return null;
    }

    @Override
    public void showList(List<IntegralLog> data) {
        // The first page replaces the rows; each later page is added after them.
        if (adapter.getItemCount() == 0) {
            adapter.setData(data);
        } else {
            adapter.appendData(data);
        }
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

}
