/*
 * Network callback that pages through a list of T for a PagedView, reading each response as a K
 * holding the list and its totals. The constructor shows loading at once; successes reach
 * handleResult, which stores totals, advances page and calls onLoaded, and failures hide loading
 * and show the error state. Overrides of onLoaded or refresh must call super.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.presenter.PagedContract;
import com.fenronia.bimo.view.PagedView;

import java.util.List;

public abstract class BasePagedPresenter<T, K extends BaseEntity<T>> extends BaseNetCallback implements PagedContract {
    protected int page = 1;
    protected int pageSize = 10;
    protected PagedView view;

    protected Context context;
    protected int totalCount;
    protected int totalPages;
    private boolean loading;

    @Override
    protected void handleData(Object o) {
        // Unchecked cast: a response of another type throws ClassCastException here.
        handleResult((K) o);
    }

    public BasePagedPresenter(PagedView view, Context context) {
        this.view = view;
        this.context = context;
        startLoading();
    }

    @Override
    public void startLoading() {
        if (view != null) {
            view.showLoading();
            loading = true;
        }
    }

    @Override
    public void stopLoading() {
        view.hideLoading();
        loading = false;
    }

    protected void handleResult(K result) {
        stopLoading();
        this.totalCount = result.getTotalCount();
        this.totalPages = result.getTotalPages();
        // page is the next page to request: 1 before any response, 2 after the first.
        page++;
        onLoaded(result.getList());
    }

    @Override
    public void onError(Throwable throwable) {
        stopLoading();
        view.showError();
    }

    @CallSuper
    protected void onLoaded(List<T> data) {
        view.showContent();
    }

    protected void onNoMore() {
        view.showNoMore();
    }

    @CallSuper
    public void refresh() {
        startLoading();
    }

    public void loadNext() {
        // Example: with totalPages 3, three responses leave page at 4, so 4 > 3 reports no more;
        // at page 2 a running load blocks another refresh, while page 1 refreshes regardless.
        if (page == 1) {
            refresh();
        } else if (page > totalPages) {
            onNoMore();
        } else if (!loading) {
            refresh();
        }
    }
}
