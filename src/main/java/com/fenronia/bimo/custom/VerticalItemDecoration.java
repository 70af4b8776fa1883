/*
 * Sets only the top inset, so rows keep any side or bottom spacing they get elsewhere.
 */
package com.fenronia.bimo.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical gap of the given pixels between list rows (none above the first).
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public VerticalItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0, and NO_POSITION (-1) for a view being removed, both leave the inset at zero.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
