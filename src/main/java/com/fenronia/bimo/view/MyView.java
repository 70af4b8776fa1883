package com.fenronia.bimo.view;

/**
 * The profile tab's view (MyFragment): the stored ids and toasts of BaseView, nothing more.
 */
public interface MyView extends BaseView {
}
