package com.fenronia.bimo.custom;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Item spacing chosen per view type: each type has its horizontal space between columns, its
 * vertical space below each row, and whether the outer edges get that space too.
 */
public class SCommonItemDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<ItemDecorationProps> propMap;

    public SCommonItemDecoration(SparseArray<ItemDecorationProps> propMap) {
        this.propMap = propMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ItemDecorationProps props = propMap.get(parent.getAdapter().getItemViewType(position));
        if (props == null) {
            return;
        }
        int spanIndex = 0;
        int spanSize = 1;
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The space is shared out so that every column keeps the same width.
        int left;
        int right;
        if (props.hasVerticalEdge) {
            left = props.hSpace * (spanCount - spanIndex) / spanCount;
            right = props.hSpace * (spanIndex + spanSize) / spanCount;
        } else {
            left = props.hSpace * spanIndex / spanCount;
            right = props.hSpace * (spanCount - spanIndex - spanSize) / spanCount;
        }
        int top = props.hasHorizontalEdge && position == 0 ? props.vSpace : 0;
        outRect.set(left, top, right, props.vSpace);
    }

    public static class ItemDecorationProps {
        int hSpace;
        int vSpace;
        boolean hasVerticalEdge;
        boolean hasHorizontalEdge;

        public ItemDecorationProps(int hSpace, int vSpace, boolean hasVerticalEdge, boolean hasHorizontalEdge) {
            this.hSpace = hSpace;
            this.vSpace = vSpace;
            this.hasVerticalEdge = hasVerticalEdge;
            this.hasHorizontalEdge = hasHorizontalEdge;
        }
    }
}
