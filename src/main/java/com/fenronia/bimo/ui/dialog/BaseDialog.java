/*
 * Template for the app's dialogs. Every constructor stores the context and runs one fixed setup
 * sequence. Subclasses supply the layout, the view lookup and the window sizing through abstract
 * methods, and can add behaviour through the empty hooks.
 */
package com.fenronia.bimo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;

import com.fenronia.bimo.R;

public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.CommonDialog);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    /**
     * Runs from the superclass constructor, so the subclass constructor body and any subclass
     * field initializers execute afterwards; a view stored here must go in a field without an
     * initializer, or the initializer would overwrite it. The content view is set first so that
     * initViews and setupWindow can find views, and onAfterInit and onLayoutReady run last so they
     * can use everything found earlier.
     */
    public void init() {
        // Back presses and outside touches do not close these dialogs by default; only an explicit
        // dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(getLayoutRes());
        initViews();
        setupWindow();
        onAfterInit();
        onLayoutReady();
    }

    protected void onViewInflated(View view){

    }

    protected void onLayoutReady(){

    }

    protected void onAfterInit(){

    }

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 设置窗口
     */
    protected abstract void setupWindow();

    /**
     * 获取窗口布局文件
     *
     * @return layout id
     */
    protected abstract int getLayoutRes();
}
