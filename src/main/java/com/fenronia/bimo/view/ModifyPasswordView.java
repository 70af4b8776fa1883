package com.fenronia.bimo.view;

/**
 * The new-password screen. Declares nothing beyond the common BaseView members.
 */
public interface ModifyPasswordView extends BaseView {
}
