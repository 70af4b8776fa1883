/*
 * Backs the main screen. It binds a push client id to the user, checks for app updates through an
 * AppUpdateDialog, submits school details, loads three levels of area lists for pickers, and
 * refreshes the pay status. onTrialOver sets trialOver and then requests the pay status. The
 * response handler shows the teaching-service prompt on the top screen only if that flag is set
 * and the session is not agreed, then clears the flag. The view must be an Activity, because the
 * constructor and several calls cast it.
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.fenronia.bimo.presenter.MainPresenter;
import com.fenronia.bimo.common.activity.BaseActivity;
import com.fenronia.bimo.common.util.ApkInstaller;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.ListResponse;
import com.fenronia.bimo.data.entity.PayStatus;
import com.fenronia.bimo.data.entity.VersionInfo;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.AppUpdateDialog;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.MainView;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面业务操作类
 */
public class MainPresenterImpl implements MainPresenter {
    private Context activity;
    private AppUpdateDialog updater;
    private MainView view;
    /**
     * The first pay-status response to arrive clears this flag. A plain updatePayStatus call can
     * therefore prompt only while a trial-over flag is still pending.
     */
    private boolean trialOver;

    public MainPresenterImpl(MainView view) {
        this.view = view;
        // The view is cast to Activity, so any other view throws ClassCastException here.
        this.activity = (Activity) view;
        updater = AppUpdateDialog.create((Context) view);
    }

    @Override
    public void bindClientId(String userId) { // 绑定clientid
        // The account API is looked up by the activity's runtime class. The server receives
        // view.userId() and the userId argument, and that argument is what gets saved as the
        // client id.
        ActivityScopedRegistry.getInstance().getAccountApi(((Activity) activity).getClass())
                .bindClientId(view.userId(), userId, new BaseNetSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        Logger.info("dev", "绑定clientid成功");
                        // The client id is stored only after the server confirms the bind.
                        UserSession.getInstance().saveClientId(activity, userId);
                    }
                });
    }

    @Override
    public void checkVersion() { // 检查版本更新
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).checkVersion(new BaseNetSubscriber<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo data) {
                updater.setUpdateInfo(data.conveter());
                int version = ApkInstaller.getVersionCode();
                // The version comparison works as in login: a server version greater than the
                // installed code starts the download right away.
                if (data.getVersion() > version) {
                    updater.startDownload("https://api.app-server.example/version/download/app");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onUserInfoLoaded(AccountData account) {

    }

    @Override
    public void onLoginDone() {

    }


    @Override
    public void submitSchoolInfo(String userid, String province, String city, String zone, String school, String teacher) {
        // All six values are sent exactly as given, under fixed keys.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userid);
        params.put("province", province);
        params.put("city", city);
        params.put("zone", zone);
        params.put("school", school);
        params.put("teacher", teacher);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).submitSchoolInfo(params, new BaseNetSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if (data != null) {
                    String result = data.getResult();
                    // The result is compared as the string "0". Any other result, or a null
                    // response, shows nothing.
                    if ("0".equals(result)) {
                        view.showSubmitSuccess();
                    }
                }
            }
        });
    }

    /**
     * The three area loaders differ only in the view list they fill. Each sends parId, the id of
     * the item chosen one level up; for example, the id of an item chosen in the first list is
     * passed to loadCities to fill the second list.
     */
    @Override
    public void loadRegions(String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("parId", parentId);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).fetchArea(params, new BaseNetSubscriber<ListResponse<AreaItem>>() {
            @Override
            public void onSuccess(ListResponse<AreaItem> list) {
                view.showFirstList(list.getList());
            }
        });
    }

    @Override
    public void loadCities(String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("parId", parentId);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).fetchArea(params, new BaseNetSubscriber<ListResponse<AreaItem>>() {
            @Override
            public void onSuccess(ListResponse<AreaItem> list) {
                view.showSecondList(list.getList());
            }
        });
    }

    @Override
    public void loadCounties(String parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("parId", parentId);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).fetchArea(params, new BaseNetSubscriber<ListResponse<AreaItem>>() {
            @Override
            public void onSuccess(ListResponse<AreaItem> list) {
                view.showThirdList(list.getList());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        updater.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        updater.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void updatePayStatus() {
        // The pay status is fetched for view.userId().
        ActivityScopedRegistry.getInstance().getOrderApi(((Activity) activity).getClass())
                .getTeachService(MainActivity.class, view.userId(), new BaseNetCallback<PayStatus>() {
                    @Override
                    protected void handleData(PayStatus data) {
                        super.handleData(data);
                        // The pay status is stored through clearAddress, as saveLoginData does at
                        // login.
                        UserSession.getInstance().clearAddress(activity, data.getPayStatus());
                        // 试用结束且未支付: 提示支付教学费, on the screen in front
                        if (trialOver && !UserSession.getInstance().isAgreed(activity)) {
                            // The prompt goes to the top activity when that is a BaseActivity, and
                            // to this activity otherwise. The fallback cast requires this activity
                            // to be a BaseActivity.
                            Activity top = ActivityStack.getInstance().getTopActivity();
                            ((BaseActivity) (top instanceof BaseActivity ? top : activity)).showTeachServicePrompt();
                        }
                        // The flag is cleared whether or not a prompt was shown, so one trial-over
                        // event prompts at most once.
                        trialOver = false;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The view's loading indicator is hidden in onFinish, after the base
                        // class's finish handling, rather than in handleData.
                        view.hideLoading();
                    }
                });
    }

    // 试用结束 (MyApplication's trial timer ran out): the pay status decides the prompt
    @Override
    public void onTrialOver() {
        // The flag is set before the request so the response handler sees it.
        trialOver = true;
        updatePayStatus();
    }
}
