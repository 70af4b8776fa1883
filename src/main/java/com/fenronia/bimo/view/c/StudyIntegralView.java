package com.fenronia.bimo.view.c;

import java.util.List;

import com.fenronia.bimo.data.entity.IntegralLog;
import com.fenronia.bimo.view.PagedListView;

public interface StudyIntegralView extends PagedListView {

    /**
     * Renders IntegralLog lists; paging states come from PagedListView.
     */
    void showList(List<IntegralLog> logs);

}
