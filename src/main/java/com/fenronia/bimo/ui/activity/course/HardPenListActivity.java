/*
 * Grade-filtered list with a search header: initData reads gradeId and title from the intent and
 * builds the adapter and a HardPenListPresenter for that grade. initViews adds spacing and the
 * header, and renderGrades appends each delivered page and updates the empty overlay. Tapping the
 * header opens MySearchActivity for a result. The returned text is passed to the presenter as its
 * keyword and shown in the header, and the default hint comes back when the text is empty.
 */
package com.fenronia.bimo.ui.activity.course;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.custom.VerticalItemDecoration;
import com.fenronia.bimo.data.entity.GradeItem;
import com.fenronia.bimo.presenter.impl.HardPenListPresenter;
import com.fenronia.bimo.ui.activity.user.MySearchActivity;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.HardPenAdapter;
import com.fenronia.bimo.view.GradeView;

import java.util.List;

public class HardPenListActivity extends BaseAppListActivity implements GradeView {

    private HardPenAdapter adapter;
    private TextView searchHintView;
    private String gradeId;
    private String title;
    /**
     * Header hint text, also sent to the search screen as its starting content.
     */
    private String searchKeyword = "输入关键字";

    @Override
    public void initData() {
        gradeId = this.getIntent().getStringExtra("gradeId");
        // Must exist before super.initViews, which hands getAdapter() to the list.
        adapter = new HardPenAdapter(R.layout.item_hard_pen);
        presenter = new HardPenListPresenter(this, this, gradeId);
        title = this.getIntent().getStringExtra("title");
    }

    @Override
    public void initViews() {
        super.initViews();
        Resources res = getResources();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Replaces the layout manager set by the base class with another vertical
        // LinearLayoutManager.
        recyclerView.setLayoutManager(layoutManager);

        // The gap comes from the y13 dimension in pixels, truncated to an int by the cast.
        int itemDecorationY = (int) res.getDimension(R.dimen.y13);
        VerticalItemDecoration decoration = new VerticalItemDecoration(itemDecorationY);
        recyclerView.addItemDecoration(decoration);

        // The header is added after the base class has put the adapter on the list.
        addSearchHeader();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The title is set after the first page is requested.
        setTitle(title);
    }

    @Override
    public void setListeners() {
        super.setListeners();
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public BaseLoadMoreAdapter getAdapter() {
        return adapter;
    }

    /**
     * 添加顶部搜索
     */
    @Override
    public void addSearchHeader(){
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // adds it as a header row.
        View headerView = getLayoutInflater().inflate(R.layout.header_view_my_lesson, (ViewGroup) recyclerView.getParent(), false);
        View searchLayout = headerView.findViewById(R.id.ll_search_hint);
        searchHintView = (TextView) headerView.findViewById(R.id.tv_search);
        searchHintView.setText(searchKeyword);
        searchLayout.setOnClickListener(v -> {
            Intent intent = new Intent(HardPenListActivity.this, MySearchActivity.class);
            intent.putExtra("content", searchKeyword);
            startActivityForResult(intent, 0X3F2);
        });
        adapter.addHeaderView(headerView);
    }

    @Override
    public void onRetry() {
        // Retry here only empties the adapter's data; nothing in this method fetches again.
        adapter.clearData();
    }

    @Override
    public View createNetworkErrorView(FrameLayout container) {
        View errorView = LayoutInflater.from(this).inflate(R.layout.empty_view_list_nonetwork, container, false);
        ((TextView) errorView.findViewById(R.id.connect_network_again)).setOnClickListener(v -> {
            // This class extends BaseAppListActivity directly, so neither this button nor loadData
            // checks connectivity.
            presenter.loadNext();
        });
        return errorView;
    }

    @Override
    public View createEmptyDataView(FrameLayout container) {
        return LayoutInflater.from(this).inflate(R.layout.empty_view_list_nodata, container, false);
    }

    @Override
    public void renderGrades(List<List<GradeItem>> data) {
        adapter.appendData(data);
        // Pages accumulate rather than replace; the overlay then follows the adapter's item count.
        updateEmptyView(adapter.getItemCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is matched; the request code used at launch is not compared.
        if (resultCode == MySearchActivity.RESULT_SEARCH) {
            String searchText = data.getStringExtra("text");
            ((HardPenListPresenter)presenter).setKeyword(searchText);
            // The presenter gets the text as given, even when empty; only the hint falls back to
            // the default.
            if (searchText.isEmpty()) {
                searchKeyword = "输入关键字";
            } else {
                searchKeyword = searchText;
            }
            searchHintView.setText(searchKeyword);
        }
    }
}
