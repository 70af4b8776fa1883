package com.fenronia.bimo.view;

/**
 * The screen a LoginPresenter works for; the presenter only uses it as its Context.
 */
public interface PaymentListener {
}
