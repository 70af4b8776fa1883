/*
 * Base for dialogs whose window size, top offset and optional background come from overridable
 * getters. setupWindow applies them during construction and then calls onAfterSetup, where
 * subclasses find their views.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenronia.bimo.R;

public abstract class SizedDialog extends BaseDialog {
    public SizedDialog(@NonNull Context context) {
        super(context);
    }

    public SizedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SizedDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        dialogWindow.setGravity(Gravity.TOP);
        // 0 means the theme background is kept; the getter is called twice, so it should return
        // the same value each time.
        if (getBackgroundRes() != 0) {
            dialogWindow.setBackgroundDrawableResource(getBackgroundRes());
        }
        params.y = getYOffset();
        dialogWindow.setAttributes(params);
        // Called after setAttributes, so subclasses see the final window size when they look up
        // views.
        onAfterSetup();
    }

    protected void onAfterSetup() {

    }

    /**
     * Defaults are x288 wide, y211 tall and y183 down from the top, each a getDimension pixel
     * value cut to an int.
     */
    protected int getWidth() {
        return (int) context.getResources().getDimension(R.dimen.x288);
    }

    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y211);
    }

    protected int getYOffset() {
        return (int) context.getResources().getDimension(R.dimen.y183);
    }

    public int getBackgroundRes() {
        return 0;
    }
}
