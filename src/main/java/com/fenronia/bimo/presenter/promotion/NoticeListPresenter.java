/*
 * Pages through the user's notices. refresh lets SimplePagedPresenter update its paging state and
 * then asks the account API for that page, with this presenter receiving the reply. Each loaded
 * page goes through the base class and then to NoticeView.showNotices.
 */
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
public class NoticeListPresenter extends SimplePagedPresenter<NoticeItem> {

    private NoticeView noticeView;

    public NoticeListPresenter(PagedView view, Context context) {
        super(view, context);
        noticeView = (NoticeView) view;
    }

    /**
     * The request is keyed by the host activity's class, so context must be an Activity. It sends
     * the stored user id, page and pageSize as strings.
     */
    private void requestNotices() {
        ActivityScopedRegistry.getInstance().getAccountApi(((Activity) context).getClass())
                .getNoticeList(UserSession.getInstance().getStoredString(context), String.valueOf(page), String.valueOf(pageSize), this);
    }

    @Override
    public void refresh() {
        // Must run before requestNotices so the page sent is the one the base class just set.
        super.refresh();
        requestNotices();
    }

    @Override
    protected void onLoaded(List<NoticeItem> list) {
        // Base handling first, then the same list is shown.
        super.onLoaded(list);
        noticeView.showNotices(list);
    }
}
