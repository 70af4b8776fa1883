package com.fenronia.bimo.presenter;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;

public interface PhotoPickerView {

    void init();

    TakePhoto getTakePhoto();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void showLoading();

    void hideLoading();
}
