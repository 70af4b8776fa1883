/*
 * Hosts the home tabs. A MainTabController switches between the home, course, study, mall, promote
 * and my tabs, while MainPresenter handles version checks, pay status, permission results and
 * client-id binding. The activity also starts Getui push after checking phone and storage
 * permissions, listens locally for client ids sent by GetuiIntentService, watches the home key
 * through a receiver, and either starts MyApplication's trial timer or polls pay status, depending
 * on a stored VIP dead time. Key presses are routed to fragment listeners registered under their
 * class names.
 */
package com.fenronia.bimo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.WordEntity;
import com.fenronia.bimo.presenter.MainPresenter;
import com.fenronia.bimo.presenter.impl.MainPresenterImpl;
import com.fenronia.bimo.receiver.GetuiIntentService;
import com.fenronia.bimo.receiver.GetuiPushService;
import com.fenronia.bimo.receiver.HomeWatcherReceiver;
import com.fenronia.bimo.ui.activity.MainTabController;
import com.fenronia.bimo.ui.dialog.SchoolSelectDialog;
import com.fenronia.bimo.ui.dialog.VipExceededDialog;
import com.fenronia.bimo.ui.fragment.StudyFragment;
import com.fenronia.bimo.ui.fragment.mall.MallFragment;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.MainView;
import com.igexin.sdk.PushManager;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-tab 导航类.
 */

public class MainActivity extends BaseAppViewActivity<MainPresenter>
        implements View.OnClickListener, MainView {

    public static final int NONE_CODE = 0;
    public static final String CLIENT_ID_KEY = "clientIdKey";
    public static final String CLIENT_ID_ACTION = "action_listen_clientid";
    public static String promotionCode;

    private KeyDownListener keyDownListener;
    public WordEntity word;
    private final int initialState = 1;
    /**
     * Extra key and its two values, which tell readIntentExtras where the launch came from; only
     * FROM_NOTIFY_BAR triggers extra behaviour.
     */
    private static final String FROM_WHERE_KEY = "from_where_key";
    private static final String FROM_NOTIFY_BAR = "from_notify_bar";
    private static final String FROM_OTHER = "from_other";
    /**
     * Defaults to true when the extra is absent, so a plain launch checks the version.
     */
    private boolean isUpdate;
    private String fromWhere;
    private View tabStudy;
    private View tabMy;
    /**
     * Keyed by fragment class name; onKeyDown looks up the MallFragment and StudyFragment entries.
     */
    private Map<String, KeyDownListener> listenerMap = new HashMap<>();
    private BroadcastReceiver clientIdReceiver;
    private MainPresenter presenter;
    private VipExceededDialog quitDialog;
    private SchoolSelectDialog schoolSelectDialog;
    private FrameLayout viewPagerContainer;
    private LinearLayout tabLayout;
    private View lineView;
    /**
     * Each instance registers and unregisters its own watcher.
     */
    private HomeWatcherReceiver homeWatcher = null;
    private AccountData userConfig;
    private View tabLesson;
    private View tabMall;
    private MainTabController tabController;
    private View tabPromote;

    // 从系统通知栏跳转
    public static void startFromNotifyBar(Context context, boolean isUpdate) {
        // The caller must be an Activity, because the context is cast so it can be finished after
        // this screen starts; any other context would throw ClassCastException.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(FROM_WHERE_KEY, FROM_NOTIFY_BAR);
        intent.putExtra("isUpdate", isUpdate);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    // 从系统外部（非通知栏）打开
    public static void startFromOther(Context context, boolean isUpdate) {
        // Same as startFromNotifyBar except that it tags the launch as FROM_OTHER, so the info
        // notify page is not opened.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(FROM_WHERE_KEY, FROM_OTHER);
        intent.putExtra("isUpdate", isUpdate);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    public void putKeyListener(String key, KeyDownListener listener) {
        // Fragments register here under their class name; a second put with the same key replaces
        // the earlier listener.
        listenerMap.put(key, listener);
    }

    public void setOnKeyDownListener(KeyDownListener listener) {
        this.keyDownListener = listener;
    }

    public void setOnHomeKeyDownListener(HomeWatcherReceiver.HomeKeyDownListener listener) {
        // Does nothing until registerHomeWatcher has created the watcher in initData.
        if (homeWatcher != null) {
            homeWatcher.setOnHomeKeyDownListener(listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter sees every permission result first; request code 1 is the one that
        // requestPhonePermissions uses.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            boolean isPermission = true;
            // A single denial stops push initialisation; an empty results array leaves
            // isPermission true.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isPermission = false;
                    break;
                }
            }
            if (isPermission) {
                // 初始化个推服务
                PushManager.getInstance().initialize(getApplicationContext(), GetuiPushService.class);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        presenter.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkStartupUpdate();
    }

    /**
     * 时间值不小于 10000 且 isAgreed 为 false 时启动计时器
     */
    private void checkStartupUpdate() {
        long vipDeadTime = UserPreferences.getVipDeadTime(this);
        // Example: a stored time of 15000 with no agreement starts the timer, while 9999 does not,
        // and onStart polls pay status instead.
        if (vipDeadTime >= 10000
                && !UserSession.getInstance().isAgreed(MainActivity.this)) {
            MyApplication.startTrialTimer(vipDeadTime);
        }
    }

    // 试用结束: MyApplication's trial timer ran out; the pay status is fetched again
    public void onTrialOver() {
        showLoading();
        presenter.onTrialOver();
    }

    private void initPlaceholder() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        long vipDeadTime = UserPreferences.getVipDeadTime(this);
        // The complement of checkStartupUpdate: below 10000 no timer runs, so every start fetches
        // pay status again. Once the user has agreed, neither path runs.
        if (vipDeadTime < 10000
                && !UserSession.getInstance().isAgreed(MainActivity.this)) {
            showLoading();
            presenter.updatePayStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the home watcher and the client-id receiver that initData registered, then
        // cancels the shared trial timer, all before super.onDestroy.
        unregisterHomeWatcher(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(clientIdReceiver);

        // 取消 计时器
        MyApplication.getTrialTimer().cancel();

        super.onDestroy();
    }

    private void registerHomeWatcher(Context context) {
        homeWatcher = new HomeWatcherReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when keys such as home close system
        // dialogs; the receiver is registered on the context passed in.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, filter);
    }

    private void unregisterHomeWatcher(Context context) {
        // Guards against onDestroy running before registerHomeWatcher has created the watcher.
        if (homeWatcher != null) {
            // The reference is not cleared here.
            context.unregisterReceiver(homeWatcher);
        }
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.activity_main);

        viewPagerContainer = (FrameLayout) findViewById(R.id.activity_main_viewpager);
        lineView = findViewById(R.id.main_line);
        tabLayout = (LinearLayout) findViewById(R.id.main_ll_tab);
        tabStudy = findViewById(R.id.main_tab_study);
        tabMy = findViewById(R.id.main_tab_my);
        tabLesson = findViewById(R.id.main_tab_lesson);
        tabPromote = findViewById(R.id.main_tab_promote);
        tabMall = findViewById(R.id.main_tab_mall);

        // Dialogs are created here, before onLayoutInflated, so the later setup steps can use
        // them.
        initDialogs();
        onLayoutInflated();
    }

    @Override
    public void initData() {
        // Reads the launch extras first so that isUpdate is known before the version check below.
        readIntentExtras();

        userConfig = UserSession.getInstance().loadAccount(this);
        setSwipeBackEnable(false);

        // The presenter must exist before registerClientIdReceiver, whose receiver calls it, and
        // before checkVersion.
        presenter = new MainPresenterImpl(this);

        registerHomeWatcher(this);
        tabController = new MainTabController(this);

        if (isUpdate) {
            presenter.checkVersion();
        }

        // When permissions are missing, initPush only requests them; the push service is then
        // started from onRequestPermissionsResult.
        initPush();
        registerClientIdReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in readIntentExtras return the new intent rather than the one
        // that first created the activity.
        setIntent(intent);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("isUpdate", true);
        fromWhere = intent.getStringExtra(FROM_WHERE_KEY);

        // Only notification-bar launches open the info notify page; a missing extra arrives as
        // null and does not match.
        if (TextUtils.equals(fromWhere, FROM_NOTIFY_BAR)) {
            Navigator.openInfoNotify(MainActivity.this);
        }
    }

    // 注册接收个推的 ClientId
    private void registerClientIdReceiver() {
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        clientIdReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id comes from GetuiIntentService, which sends it only when it differs from
                // the stored one.
                String clientId = intent.getStringExtra(CLIENT_ID_KEY);
                presenter.bindClientId(clientId);
            }
        };

        IntentFilter filter = new IntentFilter(CLIENT_ID_ACTION);
        // A local broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(clientIdReceiver, filter);
    }

    @Override
    public void loadData() {
        tabController.showHomeTab();
        // The home tab is shown before the promotion lookup, which answers asynchronously through
        // its listener.
        initPromotion();
    }

    private void initPromotion() {
        String key = UserSession.getInstance().getPromotionId(this);
        // The same promotion lookup as in GuideActivity; it is skipped once an id has been saved.
        if (TextUtils.isEmpty(key)) {
            ShareInstall.getInstance().getInstallParams(null, new AppGetInstallListener() {
                @Override
                public void onGetInstallFinish(String data) {
                    String promotionCode = null;
                    try {
                        JSONObject promotionCodeJson = new JSONObject(data);
                        promotionCode = promotionCodeJson.optString("promotionId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("jdoe", "推广码有误");
                    }

                    if (!TextUtils.isEmpty(promotionCode)) {
                        UserSession.getInstance().savePromotionId(MainActivity.this, promotionCode);
                    }

                    // Shows a toast with the result of promotionId() after every lookup, including
                    // one where parsing failed.
                    showToast(promotionId());
                }
            });
        }
    }

    @Override
    public void listenClicks() {
        tabStudy.setOnClickListener(this);
        tabMy.setOnClickListener(this);
        tabPromote.setOnClickListener(this);
        tabMall.setOnClickListener(this);

        // The course tab uses a lambda; the other four tabs go through onClick.
        tabLesson.setOnClickListener(view -> tabController.showCourseTab());

        // Quitting clears the word, the login state and the saved password, opens the login page,
        // then finishes every activity in ActivityStack.
        quitDialog.setQuitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.getInstance().clearWord();
                UserSession.getInstance().clearLoggedIn(MainActivity.this);
                UserPreferences.clearPassword(MainActivity.this);
                Navigator.openLoginPage(MainActivity.this);
                ActivityStack.getInstance().finishAll();
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed;

        // While the mall tab shows, the mall fragment's listener gets every key and the key is
        // always consumed, so back never reaches the tab controller or super. MallFragment must
        // have registered through putKeyListener beforehand.
        if (tabController.isMallShowing()) {
            KeyDownListener listener = listenerMap.get(MallFragment.class.getName());
            listener.onKeyDown(keyCode, event);
            isConsumed = true;
        } else {
            // While the study tab shows, its listener sees the key without consuming it; back then
            // goes to the tab controller and other keys to the default handling.
            if (tabController.isStudyShowing()) {
                KeyDownListener listener = listenerMap.get(StudyFragment.class.getName());
                listener.onKeyDown(keyCode, event);
            }
            // 返回按钮
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                tabController.handleBackPress();
                isConsumed = true;
            } else {
                isConsumed = super.onKeyDown(keyCode, event);
            }
        }

        return isConsumed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_tab_study:
                // 根据是否有 Profile 显示不同的学习页
                if (UserSession.getInstance().hasWord()) {
                    tabController.showStudyTab();
                } else {
                    tabController.showStudyNoTab();
                }

                break;
            case R.id.main_tab_mall:
                tabController.showMallTab();
                break;
            case R.id.main_tab_promote:
                tabController.showPromoteTab();
                break;
            case R.id.main_tab_my:
                tabController.showMyTab();
                break;
            default:
                break;
        }
    }

    // 刷新我的课程
    public void refreshStudy() {
        tabController.refreshStudy();
    }

    // 用户WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE权限
    @Override
    public void requestPhonePermissions() {
        // Request code 1 links the answer to the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(MainActivity.this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                }, 1);
    }

    // 初始化个推，检测用户权限，如果没有授权，则申请
    @Override
    public void initPush() {
        PackageManager pkgManager = getPackageManager();
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // Java precedence groups this as (SDK at least 23 and no storage permission) or no phone
        // permission, so a missing phone permission triggers the request on any version. Example:
        // SDK 22 with storage granted and phone denied still requests.
        if (Build.VERSION.SDK_INT >= 23
                && !sdCardWritePermission
                || !phoneSatePermission) {
            requestPhonePermissions();
        } else {
            // 初始化个推服务
            PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        }

        //注册个推接收ClientId的服务
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GetuiIntentService.class);
    }

    @Override
    public void onLoginRequired() {
        // A required login opens the school selection page.
        Navigator.openSchoolSelect(this);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void hideTabBar() {
        // Hides the tab row and its divider line together; showTabBar restores both.
        tabLayout.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    @Override
    public void showTabBar() {
        tabLayout.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDialogs() {
        quitDialog = new VipExceededDialog(this);
        // The school dialog receives whatever the presenter field holds at this moment; that field
        // is assigned in initData.
        schoolSelectDialog = new SchoolSelectDialog(this, R.style.FullScreenDialog, presenter);
    }

    @Override
    public void showFirstList(List<AreaItem> provinces) {
        // The three area levels, each forwarded to the school dialog by one of these methods.
        schoolSelectDialog.setProvinces(provinces);
    }

    @Override
    public void showSecondList(List<AreaItem> cities) {
        schoolSelectDialog.setCities(cities);
    }

    @Override
    public void showThirdList(List<AreaItem> counties) {
        schoolSelectDialog.setCounties(counties);
    }

    @Override
    public void showQuitDialog() {
        quitDialog.show();
    }

    // 选中学习的tab
    public void selectStudyTab() {
        // Shows the study variant used when there is no word; openStudySubTab shows the variant
        // that is used when a word exists.
        tabController.showStudyNoTab();
    }

    public void openStudySubTab() {
        tabController.showStudyTab();
    }

    public void openLessonTab() {
        tabController.showCourseTab();
    }

    public void openLessonList() {
        // Opens the home tab.
        tabController.showHomeTab();
    }

    // 选中商城的tab
    public void selectMallTab() {
        tabController.showMallTab();
    }

    // 选中推广的tab
    public void selectPromoteTab() {
        tabController.showPromoteTab();
    }

    // 选中我的tab
    public void selectMyTab() {
        tabController.showMyTab();
    }

    /**
     * Implemented by fragments that want key presses; they register through putKeyListener.
     */
    public interface KeyDownListener {
        public void onKeyDown(int keyCode, KeyEvent event);
    }
}
