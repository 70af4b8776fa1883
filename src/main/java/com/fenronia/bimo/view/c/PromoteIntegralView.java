package com.fenronia.bimo.view.c;

import java.util.List;

import com.fenronia.bimo.data.entity.PromoteIntegralItem;
import com.fenronia.bimo.view.PagedListView;

public interface PromoteIntegralView extends PagedListView {

    /**
     * Renders PromoteIntegralItem lists; paging states come from PagedListView.
     */
    void showList(List<PromoteIntegralItem> items);

}
