/*
 * Wraps AlertDialog.Builder. showAlert sets every part of a dialog at once and returns it unshown,
 * and show uses it to build and display a common two-button confirm.
 */
package com.fenronia.bimo.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 系统风格的提示对话框
 */
public class AlertDialogs {

    /**
     * Builds (does not show) a dialog; a button whose text is null is left out.
     */
    public static Dialog showAlert(Context context, String title, String message,
                                   String negativeText, DialogInterface.OnClickListener negativeListener,
                                   String positiveText, DialogInterface.OnClickListener positiveListener,
                                   String neutralText, DialogInterface.OnClickListener neutralListener,
                                   View view, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener,
                                   DialogInterface.OnDismissListener dismissListener) {
        // All of these are set unconditionally; only the three buttons depend on the null checks
        // below.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(view)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .setOnDismissListener(dismissListener);
        // A null text leaves the button out entirely, even when its listener is given. For
        // example, show with negativeText null yields a one-button dialog.
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        return builder.create();
    }

    /**
     * Shows a cancelable confirm dialog with a positive and a negative button.
     */
    public static Dialog show(Context context, String title, String message,
                              String positiveText, DialogInterface.OnClickListener positiveListener,
                              String negativeText, DialogInterface.OnClickListener negativeListener) {
        // showAlert takes the negative button before the positive, so the pairs are swapped here.
        // The dialog has no neutral button, no custom view and no cancel or dismiss listener, and
        // it is cancelable.
        Dialog dialog = showAlert(context, title, message, negativeText, negativeListener,
                positiveText, positiveListener, null, null, null, true, null, null);
        dialog.show();
        return dialog;
    }
}
