package com.fenronia.bimo.view;

public interface CommonView extends BaseView {

    void onLoading();

    /**
     * Takes the error text plus a success flag; the other methods report one loading state each.
     */
    void onResult(String error, boolean success);

    void onRefresh();

    void onEmpty();

    void onError();

    void onDataLoaded();
}
