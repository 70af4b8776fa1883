/*
 * Declares what the profile editing screen needs from its presenter: the same profile update,
 * photo picking and result forwarding as AvatarPresenter, but without the path or bitmap upload
 * methods.
 */
package com.fenronia.bimo.presenter;

import android.content.Intent;

import com.fenronia.bimo.data.entity.BaseResponse;
import com.jph.takephoto.app.TakePhoto;

import cn.saiz.net.callback.HttpCallback;

public interface EditPersonPresenter {

    void updateProfile(String nickName, String sex, String birthday, String provinceId, String cityId, String address, HttpCallback<BaseResponse> callback);

    void init();

    TakePhoto getTakePhoto();

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void pickFromGallery();

    void reloadUserInfo();

}
