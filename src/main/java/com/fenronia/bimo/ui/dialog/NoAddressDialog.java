/*
 * Prompt built on PromptDialog around the dialog_no_address content. It uses a taller y220 height
 * and has a to-fill button whose click action the caller provides.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.fenronia.bimo.R;

public class NoAddressDialog extends PromptDialog {
    Button toFillButton;

    public NoAddressDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onContentReady() {
        setTitle("温馨提示");
        toFillButton = (Button) findViewById(R.id.to_fill);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y220);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_no_address;
    }

    /**
     * Can be called any time after construction, because onContentReady assigns toFillButton
     * during the constructor's setup.
     */
    public void setToFillAddress(View.OnClickListener listener) {
        toFillButton.setOnClickListener(listener);
    }
}
