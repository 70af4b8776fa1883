/*
 * Reserves space above each row and paints into it. A subclass maps adapter positions to
 * DecorationItem objects; getItemOffsets uses the item's offset as the row's top inset, and onDraw
 * asks the same item to paint just above the row's top. A plain DecorationItem only makes room,
 * while a DecorationConfig fills that room with its colour.
 */
package com.fenronia.bimo.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider above each list row, as the row's DecorationItem says: its height (offset) and, for a
 * DecorationConfig, its colour.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint is shared by every draw, and each DecorationConfig sets its own colour on it
     * before drawing.
     */
    private final Paint paint = new Paint();

    /**
     * Called for every bound row on each layout and draw. It must not return null for a valid
     * position, since its offset is read at once.
     */
    public abstract DecorationItem getDecoration(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            outRect.top = getDecoration(position).offset;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                // The child's top becomes the divider's bottom edge, and the rectangle spans the
                // parent's width inside its horizontal padding.
                getDecoration(position).draw(c, paint, parent.getPaddingLeft(), child.getTop(),
                        parent.getWidth() - parent.getPaddingRight());
            }
        }
    }

    public static class DecorationItem {
        public int offset;

        void draw(Canvas c, Paint paint, int left, int bottom, int right) {
        }
    }

    public static class DecorationConfig extends DecorationItem {
        public int color;

        @Override
        void draw(Canvas c, Paint paint, int left, int bottom, int right) {
            paint.setColor(color);
            // For example, offset 2 over a row whose top is at 100 fills from 98 to 100, exactly
            // the room getItemOffsets reserved.
            c.drawRect(left, bottom - offset, right, bottom, paint);
        }
    }
}
