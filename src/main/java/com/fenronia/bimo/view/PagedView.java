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

    default void showEmpty() {
    }

    default void hideEmpty() {
    }
}
