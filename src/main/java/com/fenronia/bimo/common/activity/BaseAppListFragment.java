/*
 * Base fragment that maps both the PagedView and the PagedListView callbacks onto a
 * BaseLoadMoreAdapter taken from getAdapter. Several PagedListView methods only forward to their
 * PagedView counterparts; for example, showNetworkError, showRetry and showError all end in
 * onLoadError, which is empty here. The lifecycle hooks and the empty-state methods do nothing
 * until a subclass overrides them.
 */
package com.fenronia.bimo.common.activity;

import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.view.PagedListView;
import com.fenronia.bimo.view.PagedView;

public class BaseAppListFragment extends BaseAppViewFragment implements PagedView, PagedListView {

    /**
     * Returns null here; a subclass must override it before any paging callback runs, or each
     * method that calls getAdapter fails with a NullPointerException.
     */
    protected BaseLoadMoreAdapter getAdapter() {
        return null;
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return null;
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void onLoadMore() {
        getAdapter().startLoadMore();
    }

    @Override
    public void onRefresh() {
        // Only clears the adapter's rows; no new page is requested here.
        getAdapter().clearData();
    }

    @Override
    public void onLoadComplete() {
        getAdapter().loadMoreComplete();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Toggles the adapter's load-more, not a pull-to-refresh control. setLoading routes here,
        // so setLoading(false) turns load-more off.
        getAdapter().setEnableLoadMore(enabled);
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void showError() {
        onLoadError();
    }

    @Override
    public void showContent() {
        // Showing content ends the load-more state through onLoadComplete.
        onLoadComplete();
    }

    @Override
    public void showNoMore() {
        getAdapter().loadMoreEnd();
    }

    @Override
    public void setLoading(boolean loading) {
        setRefreshEnabled(loading);
    }

    /*
     * The list view states under their PagedListView names.
     */

    @Override
    public void setRefreshing(boolean active) {
        getAdapter().setRefreshing(active);
    }

    @Override
    public void showEmptyView() {
        showEmpty();
    }

    @Override
    public void hideEmptyView() {
        hideEmpty();
    }

    @Override
    public void showNetworkError() {
        onLoadError();
    }

    @Override
    public void showLoadingMore() {
        // Starts the adapter's load-more through onLoadMore.
        onLoadMore();
    }

    @Override
    public void hideLoadingMore() {
        onLoadComplete();
    }

    @Override
    public void showNoMoreData() {
        showNoMore();
    }

    @Override
    public void showRetry() {
        onLoadError();
    }

    @Override
    public void hideRetry() {
        hideEmpty();
    }
}
