/*
 * Loads the user's promotion integral records page by page. refresh lets BasePagedPresenter update
 * its paging state, then requests that page with this presenter as the callback. Each loaded page
 * goes to the base class first and then to the view's list.
 */
package com.fenronia.bimo.presenter.integral;

import android.app.Activity;
import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.PromoteIntegralItem;
import com.fenronia.bimo.data.entity.PromotionIntegral;
import com.fenronia.bimo.presenter.impl.BasePagedPresenter;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.PagedView;
import com.fenronia.bimo.view.PromoteIntegralView;

import java.util.List;

/**
 * Paged integral records. The view must implement PromoteIntegralView, or the constructor throws.
 */
public class PromoteIntegralListPresenter extends BasePagedPresenter<PromoteIntegralItem, PromotionIntegral> {

    /**
     * The same object the base class holds, cast once so showList can be called on every load.
     */
    private PromoteIntegralView view;

    public PromoteIntegralListPresenter(PagedView view, Context context) {
        super(view, context);
        this.view = (PromoteIntegralView) view;
    }

    /**
     * Found by the host activity's class, so context must be an Activity. Page and size go as
     * strings: page 2, size 10 is sent as "2", "10".
     */
    private void requestRecords() {
        ActivityScopedRegistry.getInstance().getUserApi(((Activity) context).getClass())
                .getPromoteIntegral(UserSession.getInstance().getStoredString(context), String.valueOf(page), String.valueOf(pageSize), this);
    }

    /**
     * super.refresh() runs before the request, so any page change it makes is sent.
     */
    @Override
    public void refresh() {
        super.refresh();
        requestRecords();
    }

    @Override
    protected void onLoaded(List<PromoteIntegralItem> list) {
        // Base bookkeeping runs before the view sees the list.
        super.onLoaded(list);
        view.showList(list);
    }
}
