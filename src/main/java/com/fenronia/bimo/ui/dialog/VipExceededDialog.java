/*
 * Prompt around the dialog_vip_excced content with a quit button whose action the caller supplies,
 * and with the shared close icon hidden.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.fenronia.bimo.R;

public class VipExceededDialog extends PromptDialog {
    private Button quitButton;

    public VipExceededDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onContentReady() {
        setTitle("温馨提示");
        // Back presses and outside touches are already disabled by BaseDialog.init, so once the
        // close icon is hidden the dialog has no built-in way to close itself; what happens next
        // depends on the listener given to setQuitListener.
        hideCloseButton();
        quitButton = (Button) findViewById(R.id.quit);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y220);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_vip_excced;
    }

    public void setQuitListener(View.OnClickListener listener) {
        quitButton.setOnClickListener(listener);
    }
}
