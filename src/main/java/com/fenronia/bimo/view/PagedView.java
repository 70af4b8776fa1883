/*
 * Presenters report a request's state through the six abstract methods. Every other method has an
 * empty default, so a screen overrides only the list callbacks it shows. setLoading passes a flag
 * rather than a show/hide pair.
 */
package com.fenronia.bimo.view;

/**
 * The view of a paged presenter (SimplePagedPresenter, BasePagedPresenter): loading, content,
 * error and end-of-list states. The list callbacks below are optional.
 */
public interface PagedView {

    void showLoading();

    void hideLoading();

    void showError();

    void showContent();

    void showNoMore();

    void setLoading(boolean loading);

    default void onLoadMore() {
    }

    default void onLoadComplete() {
    }

    default void setRefreshEnabled(boolean enabled) {
    }

    default void onLoadError() {
    }

    /**
     * showEmpty and hideEmpty do nothing unless a screen overrides them, so by default an empty
     * result shows nothing extra.
     */
    default void showEmpty() {
    }

    default void hideEmpty() {
    }

    /*
     * The list screens' own callbacks (BaseAppListActivity, BaseAppList2Activity).
     */

    default void addSearchHeader() {
    }

    default void onRetry() {
    }

    default void onRefreshComplete() {
    }

    default void onLoadMoreStarted() {
    }

    default void showLoadMoreFailed() {
    }

    default void showLoadMoreComplete() {
    }

    default void setRefreshing(boolean refreshing) {
    }

    default void onPullRefresh() {
    }
}
