/*
 * Pay dialog that adds no content of its own: PayCommonDialog builds the frame and sizes the
 * window, and bindContent then sets the shape_common_dialog background again once the content is
 * in place.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.fenronia.bimo.R;

public class BasePayDialog extends PayCommonDialog {
    public BasePayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BasePayDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onAfterInit() {

    }

    @Override
    protected void bindContent(View content) {
        // getWindow can return null for a dialog, hence the check before the background is set.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.shape_common_dialog);
        }
    }

    protected void onInitExtra() {
    }

    @Override
    protected int getContentLayoutRes() {
        return 0;
    }

    public void onAction() {

    }
}
