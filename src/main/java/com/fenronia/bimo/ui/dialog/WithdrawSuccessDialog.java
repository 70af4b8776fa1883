/*
 * Prompt with the fixed title 提现成功 around the dialog_withdraw_successed content, shorter than the
 * PromptDialog default at y130.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fenronia.bimo.R;

public class WithdrawSuccessDialog extends PromptDialog {
    public WithdrawSuccessDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    protected void onContentReady() {
        setTitle("提现成功");
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y130);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_withdraw_successed;
    }
}
