/*
 * Checks the server's version against the installed one and, when it is newer, starts a background
 * service that downloads and installs the update. On Android 8.0 and later, if this app may not
 * install packages, it first sends the user to the unknown-sources settings screen. checkUpdate
 * leads to startUpgrade, which may lead to openInstallSettings. The answer from settings comes
 * back through onActivityResult, which calls startUpgrade again. The view passed in is used as the
 * Context and, for the settings request, as the Activity, so it must be both.
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.fenronia.bimo.common.update.AppUpgradeService;
import com.fenronia.bimo.common.util.AlertDialogs;
import com.fenronia.bimo.common.util.ApkInstaller;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.VersionInfo;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.presenter.AppUpgradePresenter;
import com.fenronia.bimo.ui.activity.user.SetUpActivity;
import com.fenronia.bimo.view.EmptyView;

public class AppUpgradePresenterImpl implements AppUpgradePresenter {
    private Context context;
    private EmptyView appUpgradeView;

    public AppUpgradePresenterImpl(EmptyView view) {
        this.appUpgradeView = view;
        // The view is cast to Context here, so a view that is not a Context fails with
        // ClassCastException as soon as the presenter is built.
        this.context = (Context) appUpgradeView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void checkUpdate() {
        ActivityScopedRegistry.getInstance().getLoginApi(SetUpActivity.class)
                .checkVersion(new BaseNetSubscriber<VersionInfo>(context) {
                    @Override
                    public void onSuccess(VersionInfo versionInfo) {
                        int apkVersionCode = ApkInstaller.getVersionCode();
                        // Only a strictly greater server version starts an upgrade: server 42
                        // against installed 42 shows the up-to-date toast instead.
                        if (versionInfo.getVersion() > apkVersionCode) {
                            startUpgrade();
                        } else {
                            Toast.makeText(context, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void startUpgrade() {
        // 8.0以上需要先手动获取未知来源权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls reports whether the user has let this app install
            // packages. Without it, the dialog below is shown instead of the download.
            boolean isSetUnknowSource = context.getPackageManager().canRequestPackageInstalls();
            if (isSetUnknowSource) {
                //去更新，直接下载更新包进行应用安装
                appUpgradeView.showToast("正在更新");
                // The download URL is passed to the service under the "download_url" extra, with
                // the same key in the pre-8.0 branch.
                Intent intent = new Intent(context, AppUpgradeService.class);
                intent.putExtra("download_url", "https://api.app.example/version/download/app");
                context.startService(intent);
            } else {
                AlertDialogs.show(context, "", "安装应用需要打开未知来源权限，请去设置中开启权限", "去设置",
                        (dialogInterface, i) -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openInstallSettings();
                            }
                            dialogInterface.dismiss();
                        },
                        "取消",
                        (dialogInterface, i1)
                                -> {
                            Toast.makeText(context, "未开启未知来源权限, 请设置", Toast.LENGTH_SHORT).show();
                            dialogInterface.dismiss();
                        });
            }
        } else {
            //8.0以下直接下载更新包进行应用安装
            appUpgradeView.showToast("正在更新");
            Intent intent = new Intent(context, AppUpgradeService.class);
            intent.putExtra("download_url", "https://api.app.example/version/download/app");
            context.startService(intent);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void openInstallSettings() {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        // The request code 10086 must match the check in onActivityResult; otherwise coming back
        // from settings will not retry the upgrade.
        Intent intent = new Intent(android.provider.Settings
                .ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ((Activity) context).startActivityForResult(intent, 10086);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The upgrade is retried only for this request code with RESULT_OK; any other result
        // leaves it not started.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            //软件要升级了
            startUpgrade();
        }
    }

    @Override
    public void logout() {
        // Clears the in-memory session and every stored user record before opening the login
        // selection, then finishes all activities held by ActivityStack.
        UserSession.getInstance().clearWord();
        UserPreferences.clearUserInfo(context);
        UserPreferences.clearLoginEntity(context);
        UserSession.getInstance().clearLoggedIn(context);
        UserPreferences.clearCache(context);
        Navigator.restartLoginSelect(context);
        ActivityStack.getInstance().finishAll();
    }
}
