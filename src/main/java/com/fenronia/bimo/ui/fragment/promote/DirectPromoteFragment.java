package com.fenronia.bimo.ui.fragment.promote;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppListFragment;
import com.fenronia.bimo.presenter.promotion.TypedListPresenter;
import com.fenronia.bimo.custom.UniversalItemDecoration;
import com.fenronia.bimo.data.entity.PromoteGrade;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.promote.PromoteGradeAdapter;
import com.fenronia.bimo.view.PromoteView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Shows a paged list of direct promotion grades plus people and points totals, backed by a
 * presenter built with createOn. The presenter pushes each page to showGrades, which appends it to
 * the adapter, and pushes totals to showCounts. loadData runs the base class's loading and then
 * asks for the first page. Each load-more request from the adapter asks for the next page 200 ms
 * later.
 */
public class DirectPromoteFragment extends BaseAppListFragment implements PromoteView {
    private TypedListPresenter presenter;
    private RecyclerView recyclerView;
    private PromoteGradeAdapter gradeAdapter;
    private TextView peopleCountView;
    private TextView integralCountView;

    /**
     * The adapter is created up front because getAdapter may be asked for it before
     * initView runs.
     */
    public DirectPromoteFragment() {
        gradeAdapter = new PromoteGradeAdapter(R.layout.item_promote_grade_list);
    }

    @Override
    public BaseLoadMoreAdapter getAdapter() {
        return getGradeAdapter();
    }

    @Override
    public void init() {
        // createOn here, where InDirectPromoteFragment uses createOff; otherwise the two fragments
        // are the same.
        presenter = TypedListPresenter.createOn(this, activity);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_direct_promote_grade);
        peopleCountView = (TextView) getView().findViewById(R.id.promote_people_count);
        integralCountView = (TextView) getView().findViewById(R.id.promote_integral_count);
        recyclerView = (RecyclerView) getView().findViewById(R.id.promote_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public DecorationItem getDecoration(int position) {
                DecorationConfig config = new DecorationConfig();
                config.color = ContextCompat.getColor(activity, R.color.my_line);
                if (position == 0)
                    config.offset = 0;
                else
                    config.offset = (int)getResources().getDimension(R.dimen.y1px);
                return config;
            }
        });
        recyclerView.setAdapter(gradeAdapter);
    }

    @Override
    public void loadData() {
        // The base class loads first, then the presenter is asked for its first page.
        super.loadData();
        presenter.loadNext();
    }

    @Override
    public void initListener() {
        gradeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 200 ms after the adapter asks, through the
                // RecyclerView's message queue.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadNext();
                    }
                }, 200);
            }
        });
    }

    public static DirectPromoteFragment newInstance() {
        return new DirectPromoteFragment();
    }

    @Override
    public void showGrades(List<PromoteGrade> items) {
        // Pages are appended, never replaced, so the list grows with each loadNext.
        gradeAdapter.appendData(items);
    }

    @Override
    public void showCounts(int peopleCount, float integral) {
        // Both values go through String.valueOf into string resources, so a float integral of 12
        // shows as "12.0".
        peopleCountView.setText(String.format(getString(R.string.my_promote_people), String.valueOf(peopleCount)));
        integralCountView.setText(String.format(getString(R.string.my_promote_integral), String.valueOf(integral)));
    }

    public PromoteGradeAdapter getGradeAdapter() {
        return gradeAdapter;
    }
}
