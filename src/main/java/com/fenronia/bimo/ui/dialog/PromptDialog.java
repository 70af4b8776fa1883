/*
 * Titled prompt frame in which dialog_common_prompt provides the title, the close icon and a
 * content slot. setupWindow sizes the top-anchored window from overridable getters and makes the
 * close icon dismiss the dialog. It then inflates the subclass content into the slot and calls
 * onContentReady. Subclasses pick the content layout and mostly set their height and title in
 * onContentReady.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenronia.bimo.R;

public abstract class PromptDialog extends BaseDialog {
    private TextView titleView;
    private ImageView closeView;
    private FrameLayout contentLayout;

    public PromptDialog(@NonNull Context context) {
        super(context);
    }

    public PromptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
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
        // A result of 0 skips the call and keeps the theme's window background; the default is 0.
        // The getter is called twice, so it should return the same value both times.
        if (getBackgroundRes() != 0) {
            dialogWindow.setBackgroundDrawableResource(getBackgroundRes());
        }
        params.y = getYOffset();
        dialogWindow.setAttributes(params);
        titleView = (TextView) findViewById(R.id.prompt_title);
        closeView = (ImageView) findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLayout = (FrameLayout) findViewById(R.id.prompt_content);
        View content = LayoutInflater.from(context).inflate(getContentLayoutRes(), contentLayout, false);
        contentLayout.addView(content);
        // Called last so subclasses can find views in both the frame and their content, and can
        // safely use setTitle or hideCloseButton.
        onContentReady();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_common_prompt;
    }

    /**
     * This String overload writes into the prompt_title view, not the window title. A
     * string-literal argument resolves here rather than to Dialog.setTitle(CharSequence). It works
     * only after setupWindow has found titleView.
     */
    protected void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * getDimension returns pixels as a float and the cast drops the fraction, so 299.6 becomes
     * 299; the same applies to the height and offset below.
     */
    protected int getWidth() {
        return (int) context.getResources().getDimension(R.dimen.x300);
    }

    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y150);
    }

    protected int getYOffset() {
        return (int) context.getResources().getDimension(R.dimen.y183);
    }

    protected void onContentReady() {
    }

    protected abstract int getContentLayoutRes();

    public int getBackgroundRes() {
        return 0;
    }

    /**
     * Usable from onContentReady onward, once setupWindow has found closeView.
     */
    public void hideCloseButton() {
        closeView.setVisibility(View.GONE);
    }
}
