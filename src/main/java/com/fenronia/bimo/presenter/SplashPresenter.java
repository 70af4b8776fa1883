package com.fenronia.bimo.presenter;

import android.support.annotation.NonNull;

public interface SplashPresenter {

    void showLoading();

    void hideLoading();

    void init();

    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean isGranted();
}
