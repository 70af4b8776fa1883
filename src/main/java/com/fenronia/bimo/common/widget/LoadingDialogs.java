/*
 * Builds a cancelable loading dialog with a looping frame-animation spinner and a message line
 * that can be hidden. The spinner is started while the dialog is built, before it is shown.
 * Callers must call show() themselves.
 */
package com.fenronia.bimo.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;

public class LoadingDialogs {

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // The message is set but hidden, because showText defaults to false.
        return createLoadingDialog(context, msg, false);
    }

    public static Dialog createLoadingDialog(Context context, String msg, boolean showText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spinnerImage = (ImageView) v.findViewById(R.id.img);
        spinnerImage.setBackgroundResource(R.drawable.loading_list);
        AnimationDrawable spinnerAnimation = (AnimationDrawable) spinnerImage.getBackground();
        // Not one-shot, so the loading_list frames repeat until the dialog goes away.
        spinnerAnimation.setOneShot(false);
        if(!spinnerAnimation.isRunning()){
        }
        spinnerAnimation.start();
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

        tipTextView.setText(msg);
        if (showText) {
            tipTextView.setVisibility(View.VISIBLE);
        } else {
            tipTextView.setVisibility(View.GONE);
        }
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // Cancelable, so the back key closes the dialog.
        loadingDialog.setCancelable(true);
        // FILL_PARENT behaves the same as MATCH_PARENT, so the dialog_view layout fills the dialog
        // window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        return loadingDialog;

    }
}
