/*
 * Intermediate list screen that checks connectivity before paging and supplies the no-network and
 * no-data overlays; concrete lists extend it with their own adapter and presenter.
 */
package com.fenronia.bimo.ui.activity.course;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.util.DeviceUtils;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;

public class CourseListActivity extends BaseAppListActivity {
    @Override
    public BaseLoadMoreAdapter getAdapter() {
        return null;
    }

    @Override
    public View createNetworkErrorView(FrameLayout container) {
        View errorView = LayoutInflater.from(this).inflate(R.layout.empty_view_list_nonetwork, container, false);
        ((TextView) errorView.findViewById(R.id.connect_network_again)).setOnClickListener(v -> {
            // The retry button asks for the next page directly, without loadData's connectivity
            // check.
            presenter.loadNext();
        });
        return errorView;
    }

    @Override
    public View createEmptyDataView(FrameLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.empty_view_list_nodata, container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void loadData() {

        // Offline, the network overlay is shown and the presenter is not asked for data.
        if(!DeviceUtils.isNetworkConnected(this)) {
            showNetworkError();
        }else {
            super.loadData();
        }
    }

    @Override
    public void onRetry() {

    }

}
