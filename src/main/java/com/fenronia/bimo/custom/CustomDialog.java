/*
 * Sets up a cancelable loading dialog from the loading_dialog layout and style, with the tip text
 * hidden and the spinner animating from the moment it is built.
 */
package com.fenronia.bimo.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.fenronia.bimo.R;

/**
 * 请求等待框: the looping spinner of loading_dialog, without text; back cancels it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.loading_dialog);
        setCancelable(true);
        findViewById(R.id.tipTextView).setVisibility(View.GONE);
        View image = findViewById(R.id.img);
        // The cast below requires loading_list to be an animation-list drawable. Its animation
        // starts in the constructor, before the dialog is shown.
        image.setBackgroundResource(R.drawable.loading_list);
        ((AnimationDrawable) image.getBackground()).start();
    }

    public static CustomDialog create(Context context) {
        return new CustomDialog(context);
    }
}
