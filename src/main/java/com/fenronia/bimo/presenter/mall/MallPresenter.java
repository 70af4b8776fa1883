package com.fenronia.bimo.presenter.mall;

/**
 * Marker contract for the mall screen presenter; it declares nothing.
 */
public interface MallPresenter {
}
