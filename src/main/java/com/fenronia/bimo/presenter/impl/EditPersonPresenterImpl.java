/*
 * Edits the profile for an EditPersonView that must also be an Activity. A picked photo is
 * compressed with Luban, cropped square by UCrop into the cache, compressed again and handed to
 * the view as a Base64 string. takeSuccess starts the crop with UCrop.REQUEST_CROP,
 * onActivityResult handles its result, and clearTempFiles then deletes the crop and compressed
 * files. getTakePhoto builds the permission-checking TakePhoto that init and pickFromGallery use,
 * and invoke and onPermissionResult share invokeParam. updateProfile and reloadUserInfo talk to
 * the login API looked up for EditMyActivity.
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.presenter.EditPersonPresenter;
import com.fenronia.bimo.common.util.BitmapUtils;
import com.fenronia.bimo.common.util.TakePhotoHelper;
import com.fenronia.bimo.common.util.UriPathResolver;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.ui.activity.user.EditMyActivity;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.EditPersonView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.yalantis.ucrop.UCrop;

import cn.saiz.net.callback.HttpCallback;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EditPersonPresenterImpl implements EditPersonPresenter, TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "EditPersonPersenterImpl";
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private EditPersonView view;
    private TakePhotoHelper clipHelper = new TakePhotoHelper();
    private Context context;

    public EditPersonPresenterImpl(EditPersonView view) {
        // Both fields point at one object; this cast and the later Activity casts require the view
        // to be an Activity.
        this.context = (Context) view;
        this.view = view;
    }


    @Override
    public void updateProfile(String headpic, String guid, String nickname, String sex, String sig, String ftpye, HttpCallback<BaseResponse> subscriber) {
        Map<String, String> params = new HashMap<>();
        params.put("headPic", headpic);
        params.put("userId", guid);
        params.put("nickName", nickname);
        params.put("sex", sex);
        params.put("signature", sig);
        params.put("fType", ftpye);

        // The map's keys are the literal names this request sends, so renaming one changes the
        // request; null arguments stay in as null values.
        ActivityScopedRegistry.getInstance().getLoginApi(EditMyActivity.class).submit(params, subscriber);
    }

    @Override
    public void init() {
        // Passes the field directly, so getTakePhoto() must have run first or the helper receives
        // null; pickFromGallery below has the same requirement.
        clipHelper.pickFromCapture(takePhoto);
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionManager resume or drop the call that invoke saved in invokeParam.
        PermissionManager.handlePermissionsResult((Activity) context, type, invokeParam, this);
    }


    @Override
    public void pickFromGallery() {
        clipHelper.pickFromGallery(takePhoto);
    }


    @Override
    public TakePhoto getTakePhoto() {
        // Built lazily and cached; the invocation-handler proxy makes each TakePhoto call pass
        // through invoke for a permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity) context, this));
        }
        return takePhoto;
    }


    @Override
    public void reloadUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserSession.getInstance().getStoredString(context));
        ActivityScopedRegistry.getInstance().getLoginApi(EditMyActivity.class).fetch(params, new BaseNetSubscriber<UserInfo>(context) {
            @Override
            public void onSuccess(UserInfo result) {
                // Only stores the fetched profile in UserSession; nothing on screen is updated
                // here.
                UserSession.getInstance().saveUserInfo(context, result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // All three conditions are needed: only a successful crop started with UCrop.REQUEST_CROP
        // in takeSuccess carries an output Uri in data.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // Turns the result Uri into a file path so that Luban can read it as a File.
                String filePath = UriPathResolver.getFilePath(resultUri, context);
                File compressFile = new File(filePath);

                // ignoreBy(100) makes Luban skip compression for files under 100 KB and pass them
                // to onSuccess unchanged.
                Luban.with(context)
                        .ignoreBy(100)
                        .load(compressFile)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {

                                if (file != null && file.exists()) {

                                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    String headpic = BitmapUtils.toBase64(bitmap);
                                    Log.d(TAG, "headpic:" + headpic);
                                    // This method never calls updateProfile; the Base64 string
                                    // only goes to the view.
                                    view.setAvatar(headpic);

                                    // Decoding, encoding and setAvatar all finish before this
                                    // call, so deleting the crop and compressed files cannot
                                    // affect the string the view already holds.
                                    clearTempFiles(resultUri, file.getAbsolutePath());

                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                // A compression failure only shows a toast; clearTempFiles runs
                                // only on the success path.
                                Toast.makeText(context, "图片压缩失败", Toast.LENGTH_SHORT).show();
                            }

                        }).launch();

            } else {
                Toast.makeText(context, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            }

        }
        // Checked apart from the success branch; UCrop.RESULT_ERROR never equals
        // Activity.RESULT_OK, so at most one of the two branches runs.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                Toast.makeText(context, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "未知错误", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {

        // UCrop later receives Luban's compressed copy of this original, not the original itself.
        File originalFile = new File(result.getImage().getOriginalPath());
        if (originalFile != null && originalFile.exists()) {

            Luban.with(context)
                    .load(originalFile)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (file != null && file.exists()) {
                                Uri sourceUri = Uri.fromFile(new File(file.getAbsolutePath()));

                                // The crop always writes cache/clip/cropFile.png, the same fixed
                                // path that clearTempFiles deletes afterwards.
                                File fileClip = new File(context.getCacheDir(), "clip");
                                if (!fileClip.exists()) {
                                    fileClip.mkdirs();
                                }
                                UCrop clipImg = UCrop.of(sourceUri, Uri.fromFile(new File(fileClip, "cropFile.png")));
                                // A 1:1 ratio, together with free-style cropping disabled below,
                                // forces a square avatar.
                                clipImg.withAspectRatio(1.0F, 1.0F);

                                UCrop.Options options = new UCrop.Options();
                                options.setCompressionFormat(Bitmap.CompressFormat.PNG);
                                options.setCompressionQuality(90);
                                options.setHideBottomControls(true);
                                options.setFreeStyleCropEnabled(false);
                                options.setToolbarColor(context.getResources().getColor(R.color.theme_color));
                                options.setStatusBarColor(context.getResources().getColor(R.color.theme_color_dark));
                                clipImg.withOptions(options);
                                // Starts the crop with UCrop.REQUEST_CROP, the code
                                // onActivityResult checks; the view is cast to Activity, so it
                                // must be one.
                                clipImg.start((Activity) view, UCrop.REQUEST_CROP);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                            Toast.makeText(context, "图片压缩失败", Toast.LENGTH_SHORT).show();
                        }

                    }).launch();

        } else {
            // A missing original file stops the flow with a toast, before any compression happens.
            Toast.makeText(context, "文件选择失败", Toast.LENGTH_SHORT).show();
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
        // A WAIT result is stored so that onPermissionResult can replay the call after the user
        // answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 清除剪裁临时文件
     */
    private void clearTempFiles(Uri resultUri, String compressImagePath) {

        // clipHelper.clear() runs first, and then the fixed crop output that takeSuccess chose is
        // deleted.
        clipHelper.clear();
        File fileTemp = new File(context.getCacheDir() + File.separator + "clip", "cropFile.png");
        if (fileTemp.exists()) {
            fileTemp.delete();
        }
        if (resultUri != null) {
            // When resultUri resolves to the crop file just deleted, exists() is false and nothing
            // more happens.
            String filePath = UriPathResolver.getFilePath(resultUri, context);
            File tempFile = new File(filePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }


        // The compressed copy is deleted last; a null or empty path skips this step.
        if (!TextUtils.isEmpty(compressImagePath)) {
            File compressImage = new File(compressImagePath);
            if (compressImage.exists()) {
                compressImage.delete();
            }
        }

    }
}
