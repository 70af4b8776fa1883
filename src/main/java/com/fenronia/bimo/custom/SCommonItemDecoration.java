/*
 * Looks up each row's insets by its adapter view type, so rows of different types in one
 * RecyclerView can be spaced differently. A row whose type has no entry in the map gets no inset
 * at all.
 */
package com.fenronia.bimo.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Spacing per view type: each type has its horizontal and vertical gap, and whether the gap is
 * also kept along the list's left/right (vertical) and top (horizontal) edges.
 */
public class SCommonItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by the value the adapter's getItemViewType returns. The map is held by reference, so
     * entries changed later apply at the next layout pass.
     */
    private final SparseArray<ItemDecorationProps> propsByType;

    public SCommonItemDecoration(SparseArray<ItemDecorationProps> propsByType) {
        this.propsByType = propsByType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed, or not yet bound, has no adapter position and keeps a zero inset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        ItemDecorationProps props = propsByType.get(parent.getAdapter().getItemViewType(position));
        if (props == null) {
            return;
        }
        // Without the edge flag, each side gets half the gap, rounded down by integer division, so
        // two neighbours together give about one gap. For example, horizontalSpace 15 gives 7 on
        // each side, a total of 14.
        int half = props.horizontalSpace / 2;
        outRect.left = props.hasVerticalEdge ? props.horizontalSpace : half;
        outRect.right = props.hasVerticalEdge ? props.horizontalSpace : half;
        // Only adapter position 0 can go without a top gap. For example, with verticalSpace 10 and
        // hasHorizontalEdge false, row 0 gets 0 and every later row gets 10.
        outRect.top = position == 0 && !props.hasHorizontalEdge ? 0 : props.verticalSpace;
    }

    public static class ItemDecorationProps {
        public final int horizontalSpace;
        public final int verticalSpace;
        public final boolean hasVerticalEdge;
        public final boolean hasHorizontalEdge;

        public ItemDecorationProps(int horizontalSpace, int verticalSpace, boolean hasVerticalEdge, boolean hasHorizontalEdge) {
            this.horizontalSpace = horizontalSpace;
            this.verticalSpace = verticalSpace;
            this.hasVerticalEdge = hasVerticalEdge;
            this.hasHorizontalEdge = hasHorizontalEdge;
        }
    }
}
