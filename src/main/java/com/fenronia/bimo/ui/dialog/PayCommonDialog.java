/*
 * Frame for payment dialogs built on the shared dialog_pay_common layout. setupWindow sizes the
 * window and places it near the top, and makes the close control dismiss the dialog. It then
 * inflates the subclass's content layout into the dialog_content slot and passes that view to
 * bindContent. Subclasses supply only the content layout and the binding.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenronia.bimo.R;

public abstract class PayCommonDialog extends BaseDialog {
    public PayCommonDialog(@NonNull Context context) {
        super(context);
    }

    public PayCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayCommonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Overrides must call super, because this is where the content is inflated and bindContent is
     * invoked; without it the content slot stays empty.
     */
    @CallSuper
    @Override
    protected void setupWindow() {
        Window dialogWindow = getWindow();
        Resources res = context.getResources();
        // Edits to params take effect only when written back with setAttributes below.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = (int) res.getDimension(R.dimen.x288);
        params.height = (int) res.getDimension(R.dimen.x211);
        // With top gravity, params.y counts from the top edge, so it acts as the downward offset
        // set next.
        dialogWindow.setGravity(Gravity.TOP);
        dialogWindow.setBackgroundDrawableResource(getBackgroundRes());
        params.y = (int) res.getDimension(R.dimen.y183);
        dialogWindow.setAttributes(params);
        FrameLayout closeLayout = (FrameLayout) findViewById(R.id.close);
        closeLayout.setOnClickListener(v -> dismiss());
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.dialog_content);
        // Inflating against the slot with attachToRoot false gives the view FrameLayout layout
        // params without attaching it, and addView then attaches it once.
        View content = LayoutInflater.from(context).inflate(getContentLayoutRes(), contentLayout, false);
        contentLayout.addView(content);
        bindContent(content);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_pay_common;
    }

    protected abstract int getContentLayoutRes();

    protected abstract void bindContent(View content);

    public int getBackgroundRes() {
        return R.drawable.shape_common_dialog;
    }
}
