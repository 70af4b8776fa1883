/*
 * Lets an AvatarDisplay, which must also be an Activity, pick, crop, compress and upload a profile
 * photo. A pick through the proxied TakePhoto ends in takeSuccess, which starts a square
 * ClipImageActivity crop with request code 0. onActivityResult then compresses the crop with
 * Luban, and uploadAvatar sends it as Base64 via updateProfile. A result of "0" triggers
 * reloadUserInfo, which stores and shows the new profile. invoke and onPermissionResult share
 * invokeParam for permission checks.
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenronia.bimo.presenter.AvatarPresenter;
import com.fenronia.bimo.common.util.BitmapUtils;
import com.fenronia.bimo.common.util.TakePhotoHelper;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.ui.activity.user.EditMyActivity;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.AvatarDisplay;
import com.githang.clipimage.ClipImageActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import cn.saiz.net.callback.HttpCallback;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AvatarPresenterImpl implements AvatarPresenter, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * The same object as view; the later casts to Activity require the view to be an Activity.
     */
    private Context context;
    private TakePhoto takePhoto;
    /**
     * Held between invoke, which saves it on WAIT, and onPermissionResult, which resumes it.
     */
    private InvokeParam invokeParam;
    private AvatarDisplay view;
    private TakePhotoHelper clipHelper = new TakePhotoHelper();

    public AvatarPresenterImpl(AvatarDisplay avatarDisplay) {
        this.view = avatarDisplay;
        this.context = (Context) view;
    }

    @Override
    public void updateProfile(String headpic, String guid, String nickname, String sex, String sig, String ftpye, HttpCallback<BaseResponse> subscriber) {

        Map<String, String> params = new HashMap<>();
        params.put("HeadPic", headpic);
        params.put("user_id", guid);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("signature", sig);
        params.put("ftype", ftpye);

        // The keys above are the literal names sent, so renaming one changes the request; null
        // arguments stay in the map as null values.
        ActivityScopedRegistry.getInstance().getLoginApi(EditMyActivity.class).submit(params, subscriber);
    }

    @Override
    public TakePhoto getTakePhoto() {

        // Built once and reused. Binding through TakePhotoInvocationHandler routes calls through
        // invoke, so permissions are checked first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity) context, this));
        }
        return takePhoto;
    }


    @Override
    public void init() {
        // Reads the field, not getTakePhoto(), so getTakePhoto() must run first or the helper
        // receives null; pickFromGallery has the same rule.
        clipHelper.pickFromCapture(takePhoto);
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Resumes or drops the call saved in invokeParam according to the user's answer.
        PermissionManager.handlePermissionsResult((Activity) context, type, invokeParam, this);
    }

    @Override
    public void pickFromGallery() {
        clipHelper.pickFromGallery(takePhoto);
    }

    @Override
    public void uploadAvatarPath(String path) {

        // Sends the path itself as the head picture, with ftype "2" and null nickname, sex and
        // signature. Only a result of "0" refreshes the profile; other results are ignored.
        updateProfile(path, UserSession.getInstance().getStoredString(context), null, null, null, "2", new BaseNetSubscriber<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                if ("0".equals(result.getResult())) {

                    reloadUserInfo();
                }
            }
        });

    }

    @Override
    public void uploadAvatar(Bitmap bitmap) {
        String headpic = BitmapUtils.toBase64(bitmap);
        // Encoding has to come first because recycle frees the pixels; callers must not use the
        // bitmap after this call.
        bitmap.recycle();
        updateProfile(headpic, UserSession.getInstance().getStoredString(context), null, null, null, "2", new BaseNetSubscriber<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                if ("0".equals(result.getResult())) {
                    reloadUserInfo();
                }
            }
        });

    }

    @Override
    public void reloadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getInstance().getStoredString(context));
        ActivityScopedRegistry.getInstance().getLoginApi(EditMyActivity.class).fetch(params, new BaseNetSubscriber<UserInfo>(context) {
            @Override
            public void onSuccess(UserInfo result) {
                // Saves to UserSession before updating the view, so the session already holds the
                // new profile when showUserInfo runs.
                UserSession.getInstance().saveUserInfo(context, result);
                view.showUserInfo(result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one takeSuccess gives ClipImageActivity. resultCode is not tested,
        // and when there is no data the current profile is just reloaded.
        if (requestCode == 0 && data == null) {
            reloadUserInfo();
        } else if (requestCode == 0 && data != null) {
            String imgPath = ClipImageActivity.ClipOptions.createFromBundle(data).getOutputPath();
            // A null output path means nothing is uploaded.
            if (imgPath != null) {
                File clipFile = new File(imgPath);
                Luban.with(context)
                        .load(clipFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {

                                Bitmap clipBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                uploadAvatar(clipBitmap);
                            }

                            // A compression error is swallowed here, so that crop is never
                            // uploaded.
                            @Override
                            public void onError(Throwable e) {

                            }

                        }).launch();

            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {

        TImage takeImage = result.getImage();
        // Without an image or an original path, the pick is dropped.
        if (takeImage != null && takeImage.getOriginalPath() != null) {
            File takeFile = new File(takeImage.getOriginalPath());
            // The extension is the text after the last dot, so IMG_1.jpg gives jpg. With no dot,
            // lastIndexOf returns -1 and the whole name is used as the extension.
            String ext = takeFile.getName().substring(takeFile.getName().lastIndexOf('.') + 1);
            File fileClip = new File(context.getCacheDir(), "img");
            if (!fileClip.exists()) {
                fileClip.mkdirs();
            }
            File fileCropTemp = new File(fileClip, "temp." + ext);
            // An aspect of 3 by 3 makes the crop square; request code 0 is what onActivityResult
            // tests for.
            ClipImageActivity.prepare()
                    .aspectX(3)
                    .aspectY(3)
                    .inputPath(takeFile.getPath())
                    .outputPath(fileCropTemp.getPath())
                    .startForResult((Activity) context, 0);
        }
    }


    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {

        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of((Activity) context), invokeParam.getMethod());
        // Only a WAIT result is kept, for onPermissionResult to replay.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }
}
