/*
 * BaseView bound to MallPresenter as its type parameter, adding no methods.
 */
package com.fenronia.bimo.view.mall;

import com.fenronia.bimo.presenter.mall.MallPresenter;
import com.fenronia.bimo.view.BaseView;

public interface MallView extends BaseView<MallPresenter>{

}
