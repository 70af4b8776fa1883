package com.fenronia.bimo.view;

/**
 * PagedListView that a paged presenter can drive (PagedView); course list, info and summary views
 * extend it.
 */
public interface BasePagedView extends PagedListView, PagedView {

    @Override
    void setRefreshing(boolean active);

}
