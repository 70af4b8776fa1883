package com.fenronia.bimo.view.b;

import java.util.List;

import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.view.PagedListView;

public interface NoticeView extends PagedListView {

    /**
     * Renders NoticeItem lists; paging states come from PagedListView.
     */
    void showNotices(List<NoticeItem> items);

}
