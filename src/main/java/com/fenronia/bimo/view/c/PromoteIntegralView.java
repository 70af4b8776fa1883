package com.fenronia.bimo.view.c;

import java.util.List;

import com.fenronia.bimo.data.entity.PromoteIntegralItem;
import com.fenronia.bimo.view.PagedView;

public interface PromoteIntegralView extends PagedView {

    /**
     * Renders PromoteIntegralItem lists; paging states come from PagedView.
     */
    void showList(List<PromoteIntegralItem> items);

}
