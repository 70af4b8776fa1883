/*
 * Fetches study integral log entries a page at a time through the user API, passing itself as the
 * callback. refresh updates paging in BasePagedPresenter and then sends the request. onLoaded
 * hands each page to the base class before StudyIntegralView shows it.
 */
package com.fenronia.bimo.presenter.integral;

import android.app.Activity;
import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.IntegralItem;
import com.fenronia.bimo.data.entity.IntegralLog;
import com.fenronia.bimo.presenter.impl.BasePagedPresenter;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.PagedView;
import com.fenronia.bimo.view.StudyIntegralView;

import java.util.List;

/**
 * Paged integral log details. The view must implement StudyIntegralView, or the constructor
 * throws.
 */
public class StudyIntegralListPresenter extends BasePagedPresenter<IntegralLog, IntegralItem> {

    /**
     * The constructor's view, cast to StudyIntegralView so showList is reachable without a cast on
     * every load.
     */
    private StudyIntegralView view;

    public StudyIntegralListPresenter(PagedView view, Context context) {
        super(view, context);
        this.view = (StudyIntegralView) view;
    }

    /**
     * Found by the host activity's class, so context must be an Activity. It sends the stored user
     * id with page and pageSize as strings.
     */
    private void requestDetails() {
        ActivityScopedRegistry.getInstance().getUserApi(((Activity) context).getClass())
                .getStudyIntegral(UserSession.getInstance().getStoredString(context), String.valueOf(page), String.valueOf(pageSize), this);
    }

    /**
     * Base bookkeeping runs first so the request sees the current page.
     */
    @Override
    public void refresh() {
        super.refresh();
        requestDetails();
    }

    @Override
    protected void onLoaded(List<IntegralLog> list) {
        // The base class handles the page first; only then is the same list shown.
        super.onLoaded(list);
        view.showList(list);
    }
}
