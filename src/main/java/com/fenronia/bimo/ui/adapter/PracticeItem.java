/*
 * Immutable cell for a multi-type grid; the reader casts data according to the item type.
 */
package com.fenronia.bimo.ui.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the practice grid: type 1 is a date title (data is its String), type 2 a practice
 * thumbnail (data is its PracticeContent); spanSize is the number of grid columns it takes.
 */
public class PracticeItem implements MultiItemEntity {
    private final int itemType;
    private final int spanSize;
    /**
     * Held as Object, so readers must check itemType before casting it.
     */
    private final Object data;

    public PracticeItem(int itemType, int spanSize, Object data) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public Object getData() {
        return data;
    }
}
