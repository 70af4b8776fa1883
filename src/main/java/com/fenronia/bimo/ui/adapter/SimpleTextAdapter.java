/*
 * List adapter that keeps its own copy of the items and shows each as text. setItems and clear
 * replace or empty that copy and tell the list to redraw, and getView reuses a recycled row when
 * it is given one.
 */
package com.fenronia.bimo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per item, shown with String.valueOf(item), in the given row layout (a TextView).
 */
public class SimpleTextAdapter<T> extends BaseAdapter {
    private final int itemLayout;
    /**
     * setItems copies into this list, so later changes to the caller's list are not seen here.
     */
    private final List<T> items = new ArrayList<>();

    public SimpleTextAdapter(int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setItems(List<T> list) {
        items.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
        // A null item shows as the text "null".
        view.setText(String.valueOf(items.get(position)));
        return view;
    }
}
