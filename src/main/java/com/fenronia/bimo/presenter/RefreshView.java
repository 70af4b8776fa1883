/*
 * Setup and finish callbacks for a refreshable list with optional load-more.
 */
package com.fenronia.bimo.presenter;

import android.support.v7.widget.RecyclerView;

public interface RefreshView {
    void init();

    void setupRefresh(RecyclerView mrv, boolean supportLoadMore);

    void finishLoadMore();

    void finishRefresh();

}
