/*
 * Empty implementation of MallPresenter that adds no state or behaviour.
 */
package com.fenronia.bimo.presenter.mall;

public class MallPresenterImpl implements MallPresenter {
}
