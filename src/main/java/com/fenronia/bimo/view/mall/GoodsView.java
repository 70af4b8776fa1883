/*
 * BaseView bound to GoodsPresenter as its type parameter, adding no methods.
 */
package com.fenronia.bimo.view.mall;

import com.fenronia.bimo.presenter.mall.GoodsPresenter;
import com.fenronia.bimo.view.BaseView;

public interface GoodsView extends BaseView<GoodsPresenter> {

}
