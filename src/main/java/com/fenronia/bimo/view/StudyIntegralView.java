package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.IntegralLog;

public interface StudyIntegralView extends PagedView {

    /**
     * Renders IntegralLog lists; paging states come from PagedView.
     */
    void showList(List<IntegralLog> logs);

}
