/*
 * BaseView with one method to show loading and one to show status.
 */
package com.fenronia.bimo.view;

public interface LoadableView extends BaseView {

    void showLoading();

    void showStatus();
}
