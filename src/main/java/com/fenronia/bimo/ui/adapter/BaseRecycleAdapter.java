/*
 * Base RecyclerView adapter for lists that use a single item layout. onCreateViewHolder inflates
 * layoutId into a MyViewHolder. onBindViewHolder passes through bindItem, which tags the row with
 * its position, wires the shared item-click listener and then calls the subclass's convert for
 * that item. addItems and setItems change the items list and send the matching change
 * notification. MyViewHolder caches child views by id for convert's lookups.
 */
package com.fenronia.bimo.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {
    /**
     * The two-argument constructor replaces this list with the caller's own list object, so the
     * adapter and the caller then share it.
     */
    protected List<T> items = new ArrayList();
    private BaseRecycleAdapter.OnItemClickListener itemClickListener;
    private int layoutId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemView returns a MyViewHolder unless a subclass overrides
        // it.
        this.bindItem((BaseRecycleAdapter.MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemView(parent, viewType);
    }

    public BaseRecycleAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public BaseRecycleAdapter(List<T> list, int layoutId) {
        this.items = list;
        this.layoutId = layoutId;
    }

    public void setOnItemClickedListener(BaseRecycleAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseRecycleAdapter.MyViewHolder createItemView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        return new BaseRecycleAdapter.MyViewHolder(v);
    }

    public T getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return position < this.items.size() ? this.items.get(position) : null;
    }

    public void bindItem(final BaseRecycleAdapter.MyViewHolder holder, int position) {
        // The click handler reads this tag when the click happens, so a recycled holder reports
        // the position of its latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer)v.getTag();
                if (BaseRecycleAdapter.this.itemClickListener != null) {
                    BaseRecycleAdapter.this.itemClickListener.onItemClick(holder.itemView, pos);
                }

            }
        });
        this.convert(holder, this.items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list passed to the two-argument constructor counts as zero items.
        return this.items == null ? 0 : this.items.size();
    }

    public void addItems(List<T> list) {
        this.items.addAll(list);
        // This must run after addAll. With 5 items and 3 added, the size becomes 8 and the range
        // inserted starts at 5 with a count of 3.
        this.notifyItemRangeInserted(this.getItemCount() - list.size(), list.size());
    }

    public void setItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void onItemClicked(View v, int position) {
        // Unlike the listener set in bindItem, this entry point rejects out-of-range positions
        // before calling the listener.
        if (position >= 0 && position < this.getItemCount() && this.itemClickListener != null) {
            this.itemClickListener.onItemClick(v, position);
        }

    }

    public abstract void convert(BaseRecycleAdapter.MyViewHolder holder, T item, int position);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * A per-holder cache works because a holder keeps the same itemView for its whole life.
         */
        private Map<Integer, View> viewCache = new HashMap();

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        // Looks up a child view once and caches it by id.
        public View findView(int id) {
            View v = this.viewCache.get(id);
            // An id missing from the layout caches null, so it is looked up again on each call.
            if (v == null) {
                v = this.itemView.findViewById(id);
                this.viewCache.put(id, v);
            }

            return v;
        }

        public void setText(int viewId, String text) {
            TextView tv = (TextView)this.findView(viewId);
            tv.setText(text);
        }

        public void setVisible(int id, boolean visible) {
            if (visible) {
                this.findView(id).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the view but keeps its space in the layout.
                this.findView(id).setVisibility(View.INVISIBLE);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
