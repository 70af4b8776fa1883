/*
 * BaseView with a single method that asks the view to refresh.
 */
package com.fenronia.bimo.view;

public interface RefreshView extends BaseView{

    void refresh();

}
