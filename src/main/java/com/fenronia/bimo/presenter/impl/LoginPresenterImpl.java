/*
 * Runs the login flow. login sends the credentials through the login API. When the result is 0, it
 * stores the credentials and flags in UserPreferences, installs MainIntentHandler in
 * ServiceHolder, and saves the account through saveLoginData. loadUserData then fetches the
 * profile, saves it and opens the main screen. Any other result shows the server's message. init
 * checks the server version when the screen opens and starts a download through the updater when
 * the server version is newer.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.fenronia.bimo.presenter.LoginPresenter;
import com.fenronia.bimo.common.activity.BaseActivity;
import com.fenronia.bimo.common.util.ApkInstaller;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.VersionInfo;
import com.fenronia.bimo.intent.MainIntentHandler;
import com.fenronia.bimo.util.AppUpdateDialog;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.ServiceHolder;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.LoginView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面的业务实现类
 */
public class LoginPresenterImpl implements LoginPresenter {
    private LoginView view;
    /**
     * One updater is created per presenter. init, hideLoading and both result-forwarding methods
     * share it.
     */
    private AppUpdateDialog updater;
    private Context context;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        // The view must be a Context; it is cast here and used for preferences, toasts and
        // navigation.
        this.context = (Context) view;
        updater = AppUpdateDialog.create(context);
    }


    @Override
    public void login(String username, String password) { // 用户点击登陆按钮之后，发请求
        ActivityScopedRegistry.getInstance().getLoginApi(BaseActivity.class)
                .login(username, password, new BaseNetCallback<AccountData>(context){
                    @Override
                    public void onSuccess(ApiResponse<AccountData> data) { // 相应成功之后的回调
                        // The base callback's success handling runs first, before the result code
                        // is inspected.
                        super.onSuccess(data);
                        if (data.getResult() == 0) { // 响应得到结果  0 - 登陆成功 否则 - 提示相应的信息 如密码不正确
                            UserPreferences.setGuideState(context, true);
                            UserPreferences.setPhoneNumber(context, username);
                            UserPreferences.setPassword(context, password);

                            ServiceHolder.setService(new MainIntentHandler());

                            // saveLoginData must run before loadUserData. loadUserData reads its
                            // user_id parameter from UserSession, which saveLoginData has just
                            // written to, not from accountData.
                            saveLoginData(data.getData());
                            loadUserData(data.getData());
                        } else {
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void saveLoginData(AccountData accountData) { // 保存用户信息、设置保存flag位
        // The logged-in flag and login entity are saved even when accountData is null. The user
        // id, address state and VIP time are saved only when it is non-null.
        UserSession.getInstance().setLoggedIn(context, true);
        UserSession.getInstance().saveLoginEntity(context, accountData);
        if (accountData != null) {
            UserSession.getInstance().saveUserId(context, accountData.getUserId());
            UserSession.getInstance().clearAddress(context, accountData.getPayStatus());
            // This VIP time is a fixed value and is not taken from accountData.
            UserPreferences.setVipDeadTime(context, 600000L);
        }
    }

    @Override
    public void loadUserData(AccountData accountData) { // 请求用户信息
        Map<String, Object> params = new HashMap<>();
        // The user id comes from the session rather than from the accountData argument.
        params.put("user_id", UserSession.getInstance().getStoredString(context));
        ActivityScopedRegistry.getInstance().getLoginApi(BaseActivity.class)
                .fetch(params, new BaseNetSubscriber<UserInfo>(context){
                    @Override
                    public void onSuccess(UserInfo user) {
                        saveUserInfo(user);
                        // The main screen opens only after a successful profile fetch, and only
                        // once the profile has been saved.
                        Navigator.showMainActivity(context, false); // 跳转到主界面
                    }
                });
    }

    @Override
    public void saveUserInfo(UserInfo user) {
        UserSession.getInstance().saveUserInfo(context, user);
    }

    @Override
    public void init() { // 检查更新 当登录界面打开
        ActivityScopedRegistry.getInstance().getLoginApi(BaseActivity.class).checkVersion(new BaseNetSubscriber<VersionInfo>(context) {
            @Override
            public void onSuccess(VersionInfo data) {
                // Null or invalid version info is ignored, and no update info is set.
                if (data != null && data.isValidate()) {
                    updater.setUpdateInfo(data.conveter());
                    int version = ApkInstaller.getVersionCode(); // 当前版本
                    // If the server reports version 12 and the installed code is 11, the download
                    // starts. Equal or lower versions do nothing.
                    if (data.getVersion() > version) {
                        // hideLoading is what starts the update download here.
                        hideLoading(); // 当前版本低于服务器版本则更新
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void hideLoading() {
        // The download uses a fixed endpoint and relies on setUpdateInfo having been called, which
        // init does before reaching this point.
        updater.startDownload("https://api.app-server.example/version/download/app");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity and permission results are forwarded so the updater can finish whatever it
        // launched.
        updater.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        updater.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
