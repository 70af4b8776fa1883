package com.fenronia.bimo.view.c;

import java.util.List;

import com.fenronia.bimo.data.entity.IntegralLog;
import com.fenronia.bimo.view.PagedView;

public interface StudyIntegralView extends PagedView {

    /**
     * Renders IntegralLog lists; paging states come from PagedView.
     */
    void showList(List<IntegralLog> logs);

}
