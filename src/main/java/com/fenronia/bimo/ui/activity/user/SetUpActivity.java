/*
 * Settings screen with entries for the phone number, about us, logout, version update and cache
 * clearing. Logout and the update check go to an AppUpgradePresenterImpl created in initData,
 * which also receives every activity result. The version update first asks for storage
 * permissions, and onRequestPermissionsResult calls checkUpdate only when every permission is
 * granted. The phone number is read again in onResume, so a number changed on the edit screen
 * shows up when the user comes back.
 */
package com.fenronia.bimo.ui.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.net.NetworkManager;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.presenter.impl.AppUpgradePresenterImpl;
import com.fenronia.bimo.presenter.AppUpgradePresenter;
import com.fenronia.bimo.util.AppUpdateDialog;
import com.fenronia.bimo.util.CacheManager;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.view.EmptyView;

/**
 * 设置界面
 */

public class SetUpActivity extends BaseAppViewActivity implements View.OnClickListener, EmptyView {

    /**
     * Created in initData. onActivityResult, the logout entry and the update check all depend on
     * it.
     */
    private AppUpgradePresenter setUpPresenter;

    View aboutUsView;

    View logoutView;

    View versionUpdateView;

    private LinearLayout clearCacheView;

    private TextView cacheSizeView;

    private RelativeLayout phoneLayout;// 手机号区域

    private TextView phoneView;// 手机号

    /**
     * Saved in onResume and passed to the edit-phone screen, so that screen starts from the number
     * currently stored.
     */
    private String phone;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the presenter, whatever its request code.
        setUpPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initData() {
        setUpPresenter = new AppUpgradePresenterImpl(this);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_setup);
        setTitle("设置");
        aboutUsView = findViewById(R.id.aboutus_view);
        logoutView = findViewById(R.id.logout_view);
        versionUpdateView = findViewById(R.id.version_update);
        clearCacheView = (LinearLayout) findViewById(R.id.clear_cache);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        phoneView = (TextView) findViewById(R.id.tv_phone);

    }

    @Override
    public void loadData() {
        refreshCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume rather than loadData, so the label updates after returning from
        // the phone edit screen.
        phone = UserPreferences.getPhoneNumber(this);
        phoneView.setText(phone);
    }

    @Override
    public void initListener() {
        aboutUsView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        versionUpdateView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                Navigator.openEditPhone(this, phone);
                break;
            case R.id.logout_view:// 退出登录
                setUpPresenter.logout();
                break;

            case R.id.aboutus_view:// 关于我们
                Navigator.openAboutUs(this);
                break;

            case R.id.version_update:
                // 先申请存储权限
                requestStoragePermission();
                break;

            case R.id.clear_cache://清除缓存
                // Both the app cache and the network manager's cache are cleared before the size
                // label is worked out again.
                CacheManager.clearCache(this);
                NetworkManager.getInstance().clearCache();

                refreshCacheSize();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only the storage request code used by requestStoragePermission is handled; results
            // for any other code are ignored.
            case AppUpdateDialog.STORAGE_PERMISSION_REQUEST:
                // 权限处理
                // An empty grantResults array (the request was interrupted) counts as not granted.
                boolean granted = grantResults.length > 0;
                // Example: results {GRANTED, DENIED} set granted to false at the second entry and
                // stop the loop.
                for (int result : grantResults) {
                    // 有1个权限被禁止，那么走false分支
                    if (result == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }

                if (granted) {// 所有权限都被启动
                    setUpPresenter.checkUpdate();
                } else {
                    Toast.makeText(this, "请在权限管理中打开读写权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void requestStoragePermission() {
        // Write and read access are requested together under one code, so a single callback
        // decides whether the update check goes ahead.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, AppUpdateDialog.STORAGE_PERMISSION_REQUEST);
    }

    /**
     * 更新缓存大小
     */
    private void refreshCacheSize() {
        // If getCacheSize throws, the stack trace is printed and the label keeps its previous
        // text.
        try {
            cacheSizeView.setText("清除缓存(" + CacheManager.getCacheSize(this) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
