/*
 * Empty implementation of GoodsPresenter that adds no state or behaviour.
 */
package com.fenronia.bimo.presenter.mall;

public class GoodsPresenterImpl implements GoodsPresenter {
}
