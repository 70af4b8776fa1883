/*
 * Declares the login screen's presenter: login with phone number and password, setup, and
 * permission and activity-result callbacks. It also covers hiding the loading state, saving the
 * returned AccountData, loading user data from that account and saving the UserInfo it yields.
 */
package com.fenronia.bimo.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.UserInfo;

public interface LoginPresenter {

    /**
     * 登录
     */
    void login(String phoneNumber, String password);

    /**
     * 初始化
     */
    void init();

    /**
     * 权限回调
     *
     * @param requestCode 权限码
     */
    void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    /**
     * activity回调
     *
     * @param requestCode 请求
     * @param resultCode  结果
     * @param data        数据
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void hideLoading();

    void saveLoginData(AccountData data);

    void loadUserData(AccountData accountData);

    void saveUserInfo(UserInfo data);
}
