/*
 * Splash screen contract: setup, permission results, a scheduled or immediate jump, and a
 * first-login check.
 */
package com.fenronia.bimo.presenter;

import android.support.annotation.NonNull;

public interface SplashPresenter {

    void scheduleJump();

    void jumpNow();

    void init();

    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean isFirstLogin();
}
