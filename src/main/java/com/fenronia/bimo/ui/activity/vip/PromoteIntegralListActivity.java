package com.fenronia.bimo.ui.activity.vip;

import android.view.View;
import android.widget.FrameLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.PromoteIntegralItem;
import com.fenronia.bimo.presenter.integral.PromoteIntegralListPresenter;
import com.fenronia.bimo.ui.activity.course.BaseAppList2Activity;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.vip.PromoteIntegralListAdapter;
import com.fenronia.bimo.view.PromoteIntegralView;

import java.util.List;

/**
 * 推广积分列表
 */

public class PromoteIntegralListActivity extends BaseAppList2Activity implements PromoteIntegralView {
    private PromoteIntegralListAdapter adapter = new PromoteIntegralListAdapter(R.layout.item_integral);

    @Override
    public void initData() {
        // The presenter is assigned in initData; the adapter exists before initViews reads it.
        presenter = new PromoteIntegralListPresenter(this, this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("积分明细");
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    public void refreshList() {

    }

    @Override
    public BaseLoadMoreAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View createNetworkErrorView(FrameLayout parent) {
        // Returning null leaves the no-network overlay empty. The no-data one below follows the same rule.
        return null;
    }

    @Override
    public View createEmptyDataView(FrameLayout parent) {
        return null;
    }

    @Override
    public void showList(List<PromoteIntegralItem> data) {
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
