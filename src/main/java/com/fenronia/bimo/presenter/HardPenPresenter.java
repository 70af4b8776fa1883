/*
 * Returns nothing, so implementations must push the loaded pages to a view.
 */
package com.fenronia.bimo.presenter;

/**
 * Loads the hard-pen home pages, one page of lessons per grade.
 */
public interface HardPenPresenter {
    void loadMainData();
}
