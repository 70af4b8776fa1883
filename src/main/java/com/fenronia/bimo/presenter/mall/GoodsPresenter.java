package com.fenronia.bimo.presenter.mall;

import com.fenronia.bimo.presenter.BasePresenter;

/**
 * Marker contract for the goods screen presenter; it adds nothing to BasePresenter.
 */
public interface GoodsPresenter  extends BasePresenter {
}
