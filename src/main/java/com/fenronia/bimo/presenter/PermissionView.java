package com.fenronia.bimo.presenter;

import android.support.annotation.NonNull;

public interface PermissionView {

    void showLoading();

    void hideLoading();

    void init();

    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    boolean isGranted();
}
