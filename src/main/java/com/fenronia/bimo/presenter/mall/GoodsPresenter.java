package com.fenronia.bimo.presenter.mall;

/**
 * Marker contract for the goods screen presenter; it declares nothing.
 */
public interface GoodsPresenter {
}
