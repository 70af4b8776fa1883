/*
 * Payment-failure result dialog. PayResultDialog sizes the window and uses this class's fail
 * bitmap as the background. It then calls setupContent, which makes the finish button dismiss the
 * dialog.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.fenronia.bimo.R;

public class PayFailedDialog extends PayResultDialog {
    public PayFailedDialog(@NonNull Context context) {
        super(context);
    }

    public PayFailedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayFailedDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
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
     * This layout is set by BaseDialog.init before setupWindow runs, so the finish button exists
     * when setupContent looks it up.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_pay_failed;
    }

    @Override
    protected int getBackgroundRes() {
        return R.mipmap.dialog_pay_fail;
    }
}
