/*
 * Message dialog that SizedDialog sizes to x300 by y160 at the default top offset, with no
 * background override. The dialog_regist_successed layout supplies everything shown, and no click
 * handlers are bound in this class.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenronia.bimo.R;

public class RegistSuccessDialog extends SizedDialog {
    public RegistSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public RegistSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RegistSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getWidth() {
        return (int) context.getResources().getDimension(R.dimen.x300);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y160);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_regist_successed;
    }
}
