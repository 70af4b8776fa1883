/*
 * Registration warning that SizedDialog sizes and places. Views are found in onAfterSetup at the
 * end of window setup, and their handlers are attached later in onAfterInit. The close and
 * think-again controls only dismiss the dialog. The become-VIP button submits the registration
 * through the hosting RegisterActivity and then dismisses.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.login.RegisterActivity;

public class RegistWarnDialog extends SizedDialog {
    private ImageView closeView;
    private Button becomeVipButton;
    private Button thinkAgainButton;

    public RegistWarnDialog(@NonNull Context context) {
        super(context);
    }

    public RegistWarnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RegistWarnDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onAfterSetup() {
        super.onAfterSetup();
        closeView = (ImageView) findViewById(R.id.close);
        becomeVipButton = (Button) findViewById(R.id.become_vip);
        thinkAgainButton = (Button) findViewById(R.id.think_again);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        becomeVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RegisterActivity)context).submitRegister();
                dismiss();
            }
        });
        thinkAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected int getWidth() {
        return (int) context.getResources().getDimension(R.dimen.x300);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y440);
    }

    /**
     * Uses y100 instead of the y183 default, so the tall y440 window starts higher on the screen.
     */
    @Override
    protected int getYOffset() {
        return (int) context.getResources().getDimension(R.dimen.y100);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_regist_warn;
    }
}
