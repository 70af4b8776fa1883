/*
 * Photo-picking flow driven by an Activity, which forwards its activity and permission results
 * here and calls release when done.
 */
package com.fenronia.bimo.presenter;

import android.content.Intent;

import com.jph.takephoto.app.TakePhoto;

public interface TakePhotoPresenter {

    void pickFromGallery();

    TakePhoto getTakePhoto();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void pickFromCapture();

    void release();
}
