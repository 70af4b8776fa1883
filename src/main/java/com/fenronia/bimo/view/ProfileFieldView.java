package com.fenronia.bimo.view;

/**
 * The screen a ProfileFieldPresenter works for. Declares nothing beyond the common BaseView
 * members.
 */
public interface ProfileFieldView extends BaseView {
}
