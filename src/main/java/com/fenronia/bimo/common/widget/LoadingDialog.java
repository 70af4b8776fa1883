/*
 * Adds to CustomDialog's spinner an on/off switch for showing and a way to change the spinner's
 * drawable.
 */
package com.fenronia.bimo.common.widget;

import android.content.Context;

import com.fenronia.bimo.R;
import com.fenronia.bimo.custom.CustomDialog;

/**
 * A loading dialog whose spinner drawable can be changed and which shows only while enabled.
 */
public class LoadingDialog extends CustomDialog {

    /**
     * false by default, so show does nothing until setEnabled(true).
     */
    private boolean enabled;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setResource(int resId) {
        // Replaces the background of the spinner view. The new drawable is set as it is and is not
        // started here.
        findViewById(R.id.img).setBackgroundResource(resId);
    }

    @Override
    public void show() {
        if (enabled) {
            super.show();
        }
    }
}
