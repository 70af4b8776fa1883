/*
 * Base screen for a paged vertical list: subclasses supply the adapter and two overlay views, and
 * the presenter held in the presenter field fetches the pages. initViews inflates a shared layout,
 * puts the adapter on the RecyclerView and fills the network-error and empty-data containers.
 * setListeners then connects scroll changes and the adapter's load-more signal to
 * presenter.loadNext. The presenter reports back through the BaseView and PagedView callbacks,
 * which toggle the two overlays and the adapter's footer states. presenter must be assigned before
 * loadData or any load-more runs, and getAdapter must keep returning the same adapter.
 */
package com.fenronia.bimo.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.presenter.impl.BasePagedPresenter;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.view.BaseView;
import com.fenronia.bimo.view.PagedView;

public abstract class BaseAppList2Activity  extends BaseAppViewActivity implements BaseView, PagedView {

    /**
     * Assigned by subclasses; loadData and the load-more listener call loadNext on it without a
     * null check.
     */
    protected BasePagedPresenter presenter;

    protected RecyclerView recyclerView;
    /**
     * Both containers are found and filled once in initViews; each show or hide helper below
     * leaves at most one of them visible.
     */
    protected FrameLayout networkErrorContainer;
    protected FrameLayout emptyDataContainer;


    @CallSuper
    @Override
    public void initViews() {
        // The layout must contain the recyclerview and both emptyview containers looked up below,
        // or the later calls on them fail.
        setContentLayout(R.layout.activity_base_course_list);

        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // getAdapter is read here and again in setListeners and every footer callback, so it must
        // already return the one adapter instance at this point.
        recyclerView.setAdapter(getAdapter());

        networkErrorContainer = (FrameLayout)
                getContentView().findViewById(R.id.emptyview_list_notnetwork);
        emptyDataContainer = (FrameLayout)
                getContentView().findViewById(R.id.emptyview_list_notdata);

        // A null from the factory leaves the container empty, but the helpers still show and hide
        // it.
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
     * Any count above zero hides both overlays; zero or less shows the empty-data one, so 3 hides
     * them and 0 shows empty data.
     */
    protected void updateEmptyView(int count) {
        if (count > 0) {
            hideEmptyViews();
        } else {
            showEmptyData();
        }
    }

    protected void showNetworkError() {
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

    /**
     * Starts the first fetch; overrides must call through so the presenter is asked for a page.
     */
    @CallSuper
    @Override
    public void loadData() {
        presenter.loadNext();
    }

    @Override
    public void addSearchHeader(){

    }

    @CallSuper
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
                    // onLoadMore therefore fires on each switch into dragging or settling, once
                    // per state change; it does nothing here, so paging relies on the adapter
                    // listener below.
                    onLoadMore();
                }
            }


            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // When the adapter signals load-more, the fetch is posted to the list's UI message queue
        // and runs 200 ms later rather than inside the adapter callback.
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
        // These PagedView callbacks forward straight to the adapter's footer states and assume
        // getAdapter is non-null.
        getAdapter().startLoadMore();
    }

    @Override
    public void showLoadMoreFailed() {
        getAdapter().loadMoreFail();
    }

    @Override
    public void showLoadMoreComplete() {
        getAdapter().loadMoreComplete();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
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
        // Hiding the overlays first means a page that arrives after an error also removes the
        // network view.
        hideEmptyViews();
        showLoadMoreComplete();
    }

    @Override
    public void showNoMore() {
        getAdapter().loadMoreEnd();
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading is shown through the adapter's refresh flag, not a separate indicator.
        setRefreshing(loading);
    }
}
