/*
 * Static prompt: PromptDialog inflates dialog_not_filled_userinfo, and this class only sets the
 * title and a y215 height, leaving the shared close icon to dismiss it.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenronia.bimo.R;

public class NotFilledUserInfoDialog extends PromptDialog {
    public NotFilledUserInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onContentReady() {
        setTitle("温馨提示");
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y215);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_not_filled_userinfo;
    }
}
