/*
 * Paged list view showing a finished order count with a promotion ratio, plus a PromoteGrade list.
 */
package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.data.entity.PromoteGrade;

public interface PromoteView extends PagedListView {

    void showCounts(int finishedOrderCount, float promotionRatio);

    void showGrades(List<PromoteGrade> promotionList);

}
