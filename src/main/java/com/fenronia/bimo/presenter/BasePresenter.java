/*
 * Paged presenter over SimplePagedPresenter that also keeps the view as a PagedListView, defines
 * four type strings, and leaves onResult with a type, score and mark to subclasses.
 */
package com.fenronia.bimo.presenter;

import android.content.Context;

import com.fenronia.bimo.presenter.impl.SimplePagedPresenter;
import com.fenronia.bimo.view.PagedListView;
import com.fenronia.bimo.view.PagedView;

public abstract class BasePresenter<K> extends SimplePagedPresenter<K> {
    private PagedListView model;

    public static final String MICRO_TYPE = "micro";
    public static final String COURSE_TYPE = "course";
    public static final String LOGICIANS_TYPE = "logicians";
    public static final String PEN_TYPE = "pen";

    public abstract void onResult(int type, int score, String mark);

    public BasePresenter(PagedView view, Context context) {
        super(view, context);
        // The cast throws ClassCastException unless the view passed in also implements
        // PagedListView.
        this.model = (PagedListView) view;
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
