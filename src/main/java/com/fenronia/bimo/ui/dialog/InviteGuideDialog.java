/*
 * One-screen guide built on BaseDialog that does no window sizing of its own. Its got-it button
 * sets the guide state to false in UserPreferences and then closes the dialog. setupWindow serves
 * only as the place to bind that button, because the content view exists by then.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Button;

import com.fenronia.bimo.R;
import com.fenronia.bimo.util.UserPreferences;

public class InviteGuideDialog extends BaseDialog {
    public InviteGuideDialog(@NonNull Context context) {
        super(context);
    }

    public InviteGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InviteGuideDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupWindow() {
        // The button comes from dialog_invite_guide, which BaseDialog.init set as the content view
        // before calling setupWindow.
        Button gotItButton = (Button) findViewById(R.id.gotit);
        gotItButton.setOnClickListener(view -> {
            UserPreferences.setGuideState(context, false);
            dismiss();
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_invite_guide;
    }
}
