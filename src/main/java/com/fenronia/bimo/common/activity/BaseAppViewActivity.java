/*
 * Base activity for screens that follow the BaseView contract, built on BaseActivity. It reads the
 * launching intent's extras before super.onCreate, so they are available to every hook
 * BaseActivity runs. getTitleType is turned into a title layout id, and the left title view acts
 * as a back button. The activity sits on ActivityStack from the end of onCreate until onDestroy.
 * It also adds a single loading dialog, tag-based fragment switching and the user-session
 * accessors that BaseView requires.
 */
package com.fenronia.bimo.common.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.widget.LoadingDialogs;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.BaseView;

import java.util.List;

public abstract class BaseAppViewActivity<P> extends BaseActivity implements BaseView<P> {

    /**
     * Set to false by hideRunnable, which onStop schedules when the app has left the foreground.
     */
    private boolean visible = true;
    protected Intent intent;
    protected Bundle extras;

    protected Dialog loadingDialog;
    protected View leftTitleView;

    public abstract ActivityConfig.Style getTitleType();

    Handler hideHandler = new Handler();
    Runnable hideRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 注入初始数据
        intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }

        // Runs before the base layout and the title bar exist.
        onPreCreate();
        super.onCreate(savedInstanceState);

        // Pushed only after super.onCreate, so the initialize hooks run before this activity is on
        // the stack.
        ActivityStack.getInstance().pushActivity(this);

        hideHandler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                visible = false;
            }
        };
    }

    protected void onPreCreate() {
    }

    @Override
    protected void initTitleBar() {
        // Only some title layouts contain title_left_view; without it no back handler is attached.
        leftTitleView = findViewById(R.id.title_left_view);
        if (leftTitleView != null) {
            leftTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
    }

    /**
     * 显示等待圈
     */
    public void showLoading() {
        // Any earlier dialog is dismissed before the new one is created, so repeated calls never
        // stack spinners.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialogs.createLoadingDialog(this, "");
        loadingDialog.show();
    }

    /**
     * 隐藏等待圈
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Subclasses override this to stop the title back button from finishing the screen.
     */
    protected void onBackClick(View view) {
        BaseAppViewActivity.this.finish();
    }

    @Override
    protected int getTitleLayoutId() {
        // A null type, or one with no case, yields 0, and BaseActivity.onCreate then hides the
        // title bar. For example, backtitle maps to title_bar_back_title, so the bar is shown and
        // initTitleBar runs.
        int l = 0;
        if (getTitleType() != null) {
            switch (getTitleType()) {
                case maintitle:
                    l = R.layout.title_bar_main;
                    break;
                case backtitle:
                    l = R.layout.title_bar_back_title;
                    break;
                case titlewithoutback:
                    l = R.layout.title_bar_without_back;
                    break;
                case title_with_drawal:
                    l = R.layout.title_bar_with_drawal;
                    break;
                case backtitlesearch:
                    l = R.layout.title_bar_back_title_search;
                    break;
                case backtitlesave:
                    l = R.layout.title_bar_back_title_save;
                    break;
                case backtitleshare:
                    l = R.layout.title_bar_back_title_share;
                    break;
                case backsearch:
                    l = R.layout.title_bar_back_search_practice;
                    break;
                default:
                    break;
            }
        }
        return l;
    }


    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * This parameter hides the extras field; passing null starts the activity with no extras.
     */
    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            // If the app is no longer in the foreground after this stop, visible is set to false
            // 8000 ms later. Any exception thrown by the check is swallowed.
            if (!isAppInForeground()) {
                hideHandler.postDelayed(hideRunnable, 8000);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed after super.onDestroy, which has already cancelled requests and cleared the
        // registries.
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Returns true only if a running process has this package's name and foreground importance. A
     * null process list counts as background.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * f is added under tag only if no fragment holds that tag and f is not already added. Every
     * visible fragment is then hidden, and either the fragment already holding tag or f is shown,
     * in the same transaction. For example, if tag "a" is already in use, f is ignored and the
     * existing fragment comes back.
     */
    protected void showFragment(Fragment f, int id, String tag) {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        // if no Fragment has TAG and no ADDED
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null && !f.isAdded()) {
            ft.add(id, f, tag);
        }

        // hide all shown top Fragments
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (!fragment.isHidden()) {
                    ft.hide(fragment);
                }
            }
        }

        // show the specified Fragment
        if (target == null) {
            ft.show(f);
        } else {
            ft.show(target);
        }
        ft.commit();
    }

    protected void removeFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment target = fm.findFragmentByTag(tag);

        // An unknown tag does nothing.
        if (target != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.remove(target);
            ft.commit();
        }
    }

    /**
     * The user id is read with getStoredString and written with saveUserId.
     */
    @Override
    public String userId() {
        return UserSession.getInstance().getStoredString(this);
    }

    @Override
    public void userId(String userId) {
        UserSession.getInstance().saveUserId(this, userId);
    }

    @Override
    public String clientId() {
        return UserSession.getInstance().getClientId(this);
    }

    @Override
    public void clientId(String clientId) {
        UserSession.getInstance().saveClientId(this, clientId);
    }

    @Override
    public String promotionId() {
        return UserSession.getInstance().getPromotionId(this);
    }

    @Override
    public void promotionId(String promotionId) {
        UserSession.getInstance().savePromotionId(this, promotionId);
    }
}
