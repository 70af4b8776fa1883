package com.fenronia.bimo.view;

/**
 * The screen a LoginPresenterImpl works for; the presenter only uses it as its Context.
 */
public interface LoginView {
}
