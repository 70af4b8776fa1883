package com.fenronia.bimo.view;

/**
 * The screen a LoginPresenter works for. Declares nothing beyond the common BaseView members.
 */
public interface PaymentListener extends BaseView {
}
