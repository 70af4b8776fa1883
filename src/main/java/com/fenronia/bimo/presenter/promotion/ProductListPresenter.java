package com.fenronia.bimo.presenter.promotion;

import android.app.Activity;
import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.presenter.impl.SimplePagedPresenter;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.PagedView;
import com.fenronia.bimo.view.NoticeView;

import java.util.List;

/**
 * Paged NoticeItem list. The view passed in must also implement NoticeView, or the constructor
 * throws ClassCastException.
 */
public class ProductListPresenter extends SimplePagedPresenter<NoticeItem> {

    private NoticeView detailView;

    public ProductListPresenter(PagedView view, Context context) {
        super(view, context);
        detailView = (NoticeView) view;
    }

    /**
     * The request is keyed by the host activity's class, so context must be an Activity. It sends
     * the stored user id, page and pageSize as strings.
     */
    private void requestDetail() {
        ActivityScopedRegistry.getInstance().getRequestOf(((Activity) context).getClass())
                .execute(UserSession.getInstance().getStoredString(context), String.valueOf(page), String.valueOf(pageSize), this);
    }

    @Override
    public void refresh() {
        super.refresh();
        requestDetail();
    }

    @Override
    protected void onLoaded(List<NoticeItem> list) {
        super.onLoaded(list);
        detailView.showNotices(list);
    }
}
