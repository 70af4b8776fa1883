/*
 * Payment-success result dialog. PayResultDialog sizes the window and uses this class's success
 * bitmap as the background. It then calls setupContent, where the finish button is set to dismiss
 * the dialog.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.fenronia.bimo.R;

public class PaySuccessDialog extends PayResultDialog {
    public PaySuccessDialog(@NonNull Context context) {
        super(context);
    }

    public PaySuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PaySuccessDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void setupContent() {
        Button finishButton = (Button) findViewById(R.id.pay_result_finish);
        finishButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * BaseDialog.init sets this layout before setupWindow, so the finish button is present when
     * setupContent runs.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_pay_scuccess;
    }

    @Override
    protected int getBackgroundRes() {
        return R.mipmap.dialog_pay_success;
    }
}
