/*
 * Area picker contract: loading and error states, then a province list plus second-level lists per
 * province and third-level lists nested one level deeper.
 */
package com.fenronia.bimo.view;

import java.util.ArrayList;

import com.fenronia.bimo.data.entity.ProvinceItem;

public interface AreaPickerView {

    void showLoading();

    void showError(String message);

    void renderAreaTree(ArrayList<ProvinceItem> options1Items,
                        ArrayList<ArrayList<String>> options2Items,
                        ArrayList<ArrayList<ArrayList<String>>> options3Items);

    void hideLoading();
}
