/*
 * Decides where the splash screen leads and when. init picks the jump handler held in
 * ServiceHolder by login state; scheduleJump either runs it at once or, on first launch, swaps in
 * a handler that opens the guide and posts a delayed MSG_JUMP to ActivityHandler. jumpNow runs
 * whatever handler is current and drops any pending MSG_JUMP, so the jump happens only once. init
 * must run before scheduleJump or jumpNow, since both read ServiceHolder.getService().
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.fenronia.bimo.presenter.SplashPresenter;
import com.fenronia.bimo.common.activity.BaseActivity;
import com.fenronia.bimo.intent.MainIntentHandler;
import com.fenronia.bimo.intent.OtherIntentHandler;
import com.fenronia.bimo.ui.GuideActivity;
import com.fenronia.bimo.util.ServiceHolder;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.MarkerView;

import java.lang.ref.WeakReference;

/**
 * 闪屏页面业务实现类
 */
public class SplashPresenterImpl implements SplashPresenter {
    private static final int MSG_JUMP = 1;

    private MarkerView view;
    private Context activity;
    private ActivityHandler handler;
    private String jumpTarget;

    public SplashPresenterImpl(MarkerView view, String jumpTarget) { // jumpTarget --- 跳转目的界面 如 主界面 ... 可自定义
        this.view = view;
        // The view must be an Activity, and a BaseActivity for the handler below, or the
        // constructor throws ClassCastException.
        activity = (Activity) view;
        handler = new ActivityHandler((BaseActivity) activity, jumpTarget);
        this.jumpTarget = jumpTarget;
    }

    @Override
    public void init() {
        if (UserSession.getInstance().isLoggedIn(activity)) { // 用户已经登陆的情况下
            ServiceHolder.setService(new MainIntentHandler()); // 设置界面跳转目标为主界面
        } else {
            ServiceHolder.setService(new OtherIntentHandler());
        }
    }

    @Override
    public void scheduleJump() {
        if (isFirstLogin()) {
            // 首次启动: the wait, or the start button, leads to the guide
            ServiceHolder.setService((context, fromWhere) -> {
                context.startActivity(new Intent(context, GuideActivity.class));
                ((Activity) context).finish();
            });
            // Three seconds: 3000 ms after scheduleJump, handleMessage runs the guide handler set
            // just above, unless jumpNow has already run it and removed the message.
            handler.sendEmptyMessageDelayed(MSG_JUMP, 3000); // 跳转操作
        } else {
            ServiceHolder.getService().handle(activity, jumpTarget);
        }
    }

    @Override
    public void jumpNow() {
        ServiceHolder.getService().handle(activity, jumpTarget);
        if (handler.hasMessages(MSG_JUMP)) {
            handler.removeMessages(MSG_JUMP);
        }
    }

    @Override
    public boolean isFirstLogin() {
        // Reading the flag also clears it, so only the first call per install returns true; a
        // later scheduleJump jumps straight away.
        boolean isFirstLogin = UserPreferences.isFirstLogin(activity);
        if (isFirstLogin) {
            UserPreferences.markFirstLoginDone(activity); // 标记为已登陆
            return true;
        }
        return false;
    }

    @Override
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }


    /**
     * Holds the activity weakly so a message still queued after the activity is gone does not keep
     * it alive; in that case handleMessage does nothing.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;
        private String jumpTarget;

        public ActivityHandler(BaseActivity activity, String jumpTarget) {
            activityRef = new WeakReference<>(activity);
            this.jumpTarget = jumpTarget;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() != null) {
                ServiceHolder.getService().handle(activityRef.get(), jumpTarget);
                removeMessages(MSG_JUMP);
            }
        }
    }
}
