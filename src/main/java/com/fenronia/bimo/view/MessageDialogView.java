/*
 * Dialog-style view that shows a message string and can be dismissed.
 */
package com.fenronia.bimo.view;

public interface MessageDialogView {

    void showMessage(String message);

    void dismiss();
}
