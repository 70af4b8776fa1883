/*
 * Two callbacks: the chosen photo as a File, or a message to toast.
 */
package com.fenronia.bimo.view;

import java.io.File;

/**
 * A fragment that picks a photo through TakePhotoPresenterImpl.
 */
public interface TakePhotoView {
    void onPhotoSelected(File file);

    void showToast(String message);
}
