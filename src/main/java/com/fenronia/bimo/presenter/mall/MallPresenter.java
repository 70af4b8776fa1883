package com.fenronia.bimo.presenter.mall;

import com.fenronia.bimo.presenter.BasePresenter;

/**
 * Marker contract for the mall screen presenter; it adds nothing to BasePresenter.
 */
public interface MallPresenter extends BasePresenter {
}
