/*
 * Abstract activity behind the course lists in this package: it lays out a RecyclerView with two
 * overlay containers, takes its adapter and overlay views from subclasses, and pages data through
 * the SimplePagedPresenter held in presenter. initViews builds the views, and setListeners ties
 * the adapter's load-more signal to presenter.loadNext. The presenter's callbacks from BaseView,
 * PagedView and PagedListView then drive overlay visibility and the adapter's footer. Subclasses
 * must create the presenter and adapter before these methods run, since each one dereferences them
 * without a null check.
 */
package com.fenronia.bimo.ui.activity.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.presenter.impl.SimplePagedPresenter;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.view.BaseView;
import com.fenronia.bimo.view.PagedListView;
import com.fenronia.bimo.view.PagedView;

public abstract class BaseAppListActivity extends BaseAppViewActivity implements BaseView, PagedView, PagedListView {

    /**
     * The subclasses shown assign it in initData; loadData, the load-more listener and their retry
     * buttons all call loadNext on it.
     */
    protected SimplePagedPresenter presenter;

    protected RecyclerView recyclerView;
    protected FrameLayout networkErrorContainer;
    protected FrameLayout emptyDataContainer;


    @Override
    public void initViews() {
        // The layout must provide the recyclerview and both emptyview ids looked up below; a
        // missing id fails at the first call on the result.
        setContentLayout(R.layout.activity_base_course_list);

        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has to exist now; getAdapter is called again by the listeners and footer
        // callbacks and must return this same instance.
        recyclerView.setAdapter(getAdapter());

        networkErrorContainer = (FrameLayout)
                getContentView().findViewById(R.id.emptyview_list_notnetwork);
        emptyDataContainer = (FrameLayout)
                getContentView().findViewById(R.id.emptyview_list_notdata);

        // A factory may return null, in which case the container stays empty but is still toggled.
        View networkError = createNetworkErrorView(networkErrorContainer);
        if (networkError != null) {
            networkErrorContainer.addView(networkError);
        }

        View empty = createEmptyDataView(emptyDataContainer);
        if (empty != null) {
            emptyDataContainer.addView(empty);
        }
    }


    public abstract BaseLoadMoreAdapter getAdapter();
    public abstract View createNetworkErrorView(FrameLayout container);
    public abstract View createEmptyDataView(FrameLayout container);

    /**
     * Positive counts hide both overlays; zero or below shows empty data, so a count of 5 hides
     * them and 0 shows the no-data view.
     */
    protected void updateEmptyView(int count) {
        if (count > 0) {
            hideEmptyViews();
        } else {
            showEmptyData();
        }
    }

    /**
     * Public because a supertype declares it; CourseListActivity also calls it when offline. Like
     * the two helpers below, it leaves at most one overlay visible.
     */
    @Override
    public void showNetworkError() {
        networkErrorContainer.setVisibility(View.VISIBLE);
        emptyDataContainer.setVisibility(View.GONE);
    }

    protected void showEmptyData() {
        networkErrorContainer.setVisibility(View.GONE);
        emptyDataContainer.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyViews() {
        networkErrorContainer.setVisibility(View.GONE);
        emptyDataContainer.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // No connectivity check here; subclasses that need one wrap this call.
        presenter.loadNext();
    }

    @Override
    public void addSearchHeader(){

    }

    @Override
    public void setListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int loadMoreItem = recyclerView.getAdapter().getItemCount() - 1;
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                int numberOfItems = recyclerView.getChildCount();
                // Holds for every non-idle scroll state
                if ((newState != RecyclerView.SCROLL_STATE_IDLE || lastVisibleItemPosition != loadMoreItem || numberOfItems <= 0)
                        && newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // The combined test reduces to a non-idle state, so this runs on each move
                    // into dragging or settling; the base onLoadMore is empty.
                    onLoadMore();
                }
            }


            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Load-more requests from the adapter are posted to the list's UI queue and fetch the next
        // page 200 ms later, outside the adapter's own callback.
        getAdapter().setOnLoadMoreListener(() -> {
            recyclerView.postDelayed(() -> {
                presenter.loadNext();
            }, 200);
        }, recyclerView);


    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return null;
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onLoadMoreStarted() {
        getAdapter().startLoadMore();
    }

    @Override
    public void showLoadMoreFailed() {
        getAdapter().loadMoreFail();
    }

    @Override
    public void showLoadMoreComplete() {
        // Footer callbacks go straight to the adapter, so getAdapter must not return null by the
        // time the presenter reports.
        getAdapter().loadMoreComplete();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Loading state lives in the adapter's refresh flag.
        getAdapter().setRefreshing(isRefreshing);
    }

    @Override
    public void onPullRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /*
     * The presenter's states: an error shows the network overlay, a page hides the overlays and
     * lets the list ask for the next one, the last page ends load-more.
     */

    @Override
    public void showError() {
        showNetworkError();
    }

    @Override
    public void showContent() {
        // Overlays go first, so a page that follows an error also clears the network view.
        hideEmptyViews();
        showLoadMoreComplete();
    }

    @Override
    public void showNoMore() {
        getAdapter().loadMoreEnd();
    }

    @Override
    public void setLoading(boolean loading) {
        setRefreshing(loading);
    }

    /*
     * The list view states under their PagedListView names.
     */

    @Override
    public void showEmptyView() {
        showEmptyData();
    }

    @Override
    public void hideEmptyView() {
        hideEmptyViews();
    }

    @Override
    public void showLoadingMore() {
        // The same adapter call as onLoadMoreStarted, so both interfaces drive one footer.
        onLoadMoreStarted();
    }

    @Override
    public void hideLoadingMore() {
        showLoadMoreComplete();
    }

    @Override
    public void showNoMoreData() {
        showNoMore();
    }

    @Override
    public void showRetry() {
        // Retry maps onto the network overlay; in the subclasses shown, that overlay's button
        // calls loadNext.
        showNetworkError();
    }

    @Override
    public void hideRetry() {
        // Clears both overlays, the empty-data one included.
        hideEmptyViews();
    }
}
