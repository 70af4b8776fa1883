package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.PromoteIntegralItem;

public interface PromoteIntegralView extends PagedView {

    /**
     * Renders PromoteIntegralItem lists; paging states come from PagedView.
     */
    void showList(List<PromoteIntegralItem> items);

}
