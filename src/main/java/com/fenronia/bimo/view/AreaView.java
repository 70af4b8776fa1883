/*
 * Area view showing province, city and county lists separately, and ending a refresh indicator.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.AreaItem;

public interface AreaView extends BaseView{

    void showProvinces(List<AreaItem> areaItemList);

    void showCities(List<AreaItem> areaItemList);

    void showCounties(List<AreaItem> areaItemList);

    void hideRefresh();

}
