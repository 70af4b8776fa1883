/*
 * Base for payment-result dialogs. setupWindow fixes the window size and top offset, applies the
 * background the subclass chooses, and then calls setupContent. By then the views exist, so
 * subclasses can bind their buttons. setBackgroundRes lets the background be swapped after
 * construction.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenronia.bimo.R;

public class PayResultDialog extends BaseDialog {
    public PayResultDialog(@NonNull Context context) {
        super(context);
    }

    public PayResultDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayResultDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutRes() {
        return 0;
    }

    /**
     * This runs inside the constructor, so getBackgroundRes and setupContent overrides cannot rely
     * on fields that a subclass constructor sets.
     */
    @Override
    protected void setupWindow() {
        Window dialogWindow = getWindow();
        Resources res = context.getResources();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) res.getDimension(R.dimen.x288);
        params.height = (int) res.getDimension(R.dimen.x217);
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setBackgroundDrawableResource(getBackgroundRes());
        params.y = (int) res.getDimension(R.dimen.y153);
        // Width, height and y are applied together here, before setupContent, so content binding
        // runs in an already sized window.
        dialogWindow.setAttributes(params);
        setupContent();
    }

    protected void setupContent() {

    }

    protected int getBackgroundRes() {
        return 0;
    }

    /**
     * Replaces the background after construction; the null check covers a dialog that has no
     * window.
     */
    protected void setBackgroundRes(int backgroundRes) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(backgroundRes);
        }
    }
}
