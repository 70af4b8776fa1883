/*
 * Paged list view that shows NoticeItem lists with the inherited paging states.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.NoticeItem;

public interface NoticeView extends PagedListView {

    void showNotices(List<NoticeItem> items);

}
