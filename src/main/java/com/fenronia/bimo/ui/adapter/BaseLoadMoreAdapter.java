/*
 * Generic BaseQuickAdapter for paged lists with a single row layout. The rows live in the
 * library's mData, and items is kept pointing at that same list; setData replaces the rows,
 * appendData adds a page, and startLoadMore and setRefreshing switch load-more on and off.
 * Subclasses bind rows by overriding convert.
 */
package com.fenronia.bimo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 分页列表的适配器: one item layout, the page data replaced or appended, and the load-more state
 * the list screens drive.
 */
public class BaseLoadMoreAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    protected List<T> items;
    protected Context context;

    public BaseLoadMoreAdapter(int layoutResId) {
        super(layoutResId);
        // items aliases mData, so changes made through either are seen by the other; setData
        // points it at mData again after setNewData.
        items = mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is only set once a row is created, so it is null before the first
        // onCreateViewHolder call.
        context = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Rows are bound by the subclasses.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the rows with a first page; load-more starts over.
     */
    public void setData(List<T> data) {
        setNewData(data);
        items = mData;
    }

    public void appendData(List<T> data) {
        addItems(data);
    }

    public void addItems(List<T> list) {
        // A null page is ignored rather than handed to addData.
        if (list != null) {
            addData(list);
        }
    }

    public void clearData() {
        items.clear();
        setNewData(items);
    }

    public void startLoadMore() {
        setEnableLoadMore(true);
    }

    /**
     * No page is asked for while the list refreshes.
     */
    public void setRefreshing(boolean refreshing) {
        setEnableLoadMore(!refreshing);
    }
}
