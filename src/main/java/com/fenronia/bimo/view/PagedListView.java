/*
 * List contract covering refresh, empty, network-error, load-more, no-more-data and retry states
 * on top of BaseView.
 */
package com.fenronia.bimo.view;

public interface PagedListView extends BaseView {

    void setRefreshing(boolean active);

    void showEmptyView();

    void hideEmptyView();

    void showNetworkError();

    void showLoadingMore();

    void hideLoadingMore();

    void showNoMoreData();

    void showRetry();

    void hideRetry();
}
