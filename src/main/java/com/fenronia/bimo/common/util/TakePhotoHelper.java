/*
 * Starts TakePhoto's gallery or camera pick. For the camera it creates a time-named file in the
 * external cache's photo folder and remembers it, so clear can delete it later.
 */
package com.fenronia.bimo.common.util;

import android.net.Uri;

import com.fenronia.bimo.MyApplication;
import com.jph.takephoto.app.TakePhoto;

import java.io.File;

/**
 * 拍照/相册选图: starts TakePhoto's gallery pick, or its camera with the photo written to a file in
 * the cache; clear deletes that file.
 */
public class TakePhotoHelper {

    private File photoFile;

    public void pickFromGallery(TakePhoto takePhoto) {
        takePhoto.onPickFromGallery();
    }

    public void pickFromCapture(TakePhoto takePhoto) {
        File dir = new File(MyApplication.getInstance().getExternalCacheDir(), "photo");
        // The folder must exist before the camera writes into it.
        dir.mkdirs();
        // Named by the current time in ms. A new capture replaces the remembered file, so clear
        // deletes only the last one.
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        takePhoto.onPickFromCapture(Uri.fromFile(photoFile));
    }

    public void clear() {
        if (photoFile != null) {
            photoFile.delete();
            photoFile = null;
        }
    }
}
