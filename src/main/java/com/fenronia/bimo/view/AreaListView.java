package com.fenronia.bimo.view;

import java.util.List;

import com.fenronia.bimo.presenter.MainPresenter;
import com.fenronia.bimo.data.entity.AreaItem;

/**
 * Binds BaseView to MainPresenter and declares its own loading, empty, error and retry states instead
 * of using PagedListView.
 */
public interface AreaListView extends BaseView<MainPresenter>{

    void renderAreas(List<AreaItem> areaItemList);

    void appendAreas(List<AreaItem> areaItemList);

    void renderMoreAreas(List<AreaItem> areaItemList);

    void showLoading();

    void showStatus();

    void showEmptyState();

    void hideEmptyState();

    void showNetworkError();

    void showRetry();

    void hideProgress();

    void showContent();

}
