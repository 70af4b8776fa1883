/*
 * Prompt with the fixed title 已签到 and the dialog_signed content, shorter than the PromptDialog
 * default at y130.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenronia.bimo.R;

public class SignedDialog extends PromptDialog {
    public SignedDialog(@NonNull Context context) {
        super(context);
    }

    public SignedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y130);
    }

    @Override
    protected void onContentReady() {
        setTitle("已签到");
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_signed;
    }
}
