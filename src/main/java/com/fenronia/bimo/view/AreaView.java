package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.AreaItem;

/**
 * Raw BaseView with list rendering only, without AreaListView's state methods.
 */
public interface AreaView extends BaseView{

    void renderAreas(List<AreaItem> areaItemList);

    void appendAreas(List<AreaItem> areaItemList);

    void renderMoreAreas(List<AreaItem> areaItemList);

    void hideRefresh();

}
