/*
 * Connects a fragment to the TakePhoto library to pick an image from the gallery or the camera,
 * then gives the view the resulting file or an error toast. The view must be a Fragment, because
 * it is cast to one and used as the host for TakePhoto and for permission checks. getTakePhoto
 * builds the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so that calls pass
 * through invoke for permission checks. A call that has to wait for permission keeps its
 * parameters, and they are handed to PermissionManager when the permission result arrives.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenronia.bimo.common.util.TakePhotoHelper;
import com.fenronia.bimo.presenter.TakePhotoPresenter;
import com.fenronia.bimo.view.TakePhotoView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

public class TakePhotoPresenterImpl implements TakePhotoPresenter, TakePhoto.TakeResultListener, InvokeListener {
    private TakePhotoView callback;
    private TakePhotoHelper clipHelper = new TakePhotoHelper();
    private TakePhoto takePhoto;
    private Fragment fragment;
    private InvokeParam invokeParam;

    public TakePhotoPresenterImpl(TakePhotoView callback) {
        this.callback = callback;
        fragment = (Fragment) callback;
    }

    @Override
    public void pickFromGallery() {
        // Uses the field directly; it stays null until getTakePhoto has been called, so the host
        // must call getTakePhoto before picking.
        clipHelper.pickFromGallery(takePhoto);
    }

    @Override
    public void pickFromCapture() {
        clipHelper.pickFromCapture(takePhoto);
    }

    @Override
    public void release() {
        clipHelper.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(fragment.getActivity(), type, invokeParam, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Goes through getTakePhoto rather than the field, so the instance is created if it does
        // not exist yet.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TakePhoto getTakePhoto() {
        // Built once and then reused, so later calls return the same wrapped instance.
        if (takePhoto == null)
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(fragment, this));
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uses the original image path. If that file is missing, the user gets the failure toast
        // instead of a file.
        File outFile = new File(result.getImage().getOriginalPath());
        if (outFile.exists()) {
            callback.onPhotoSelected(outFile);
        } else {
            callback.showToast("文件选择失败");
        }
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        callback.showToast("文件选择失败");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(fragment), invokeParam.getMethod());
        // Only a WAIT result stores the parameters, so onRequestPermissionsResult can pass them on
        // after the user answers. Any other result is returned unchanged.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
