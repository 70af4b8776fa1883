/*
 * Base activity that wraps every screen in one shared layout: a title bar, a status-bar colour
 * strip and a content frame. onCreate runs prepareLayout before setContentView, then builds the
 * title bar from getTitleLayoutId, tints the strip and runs the initialize hooks last. Messages
 * posted to handler are passed on to onHandleMessage. Network requests are cancelled in both
 * onStop and onDestroy, and onDestroy also drops this class from the activity registries. A
 * touch-down outside the focused EditText hides the soft keyboard, and Glide's memory cache is
 * trimmed when the system reports memory pressure.
 */
package com.fenronia.bimo.common.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.util.AlertDialogs;
import com.fenronia.bimo.common.net.NetworkManager;
import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.fenronia.bimo.util.DialogManager;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.bumptech.glide.Glide;

public abstract class BaseActivity extends SwipeBackActivity implements Initializable {
    /**
     * Request code for TeachServiceActivity; onActivityResult matches on it together with
     * RESULT_OK.
     */
    public static final int REQUEST_TEACH = 2;
    private static final String TAG = BaseActivity.class.getSimpleName();
    private Dialog dialog;
    protected boolean exposed = true;
    /**
     * Checked in onCreate after prepareLayout, so a subclass can turn the status strip off by
     * setting this false in its constructor or in prepareLayout.
     */
    protected boolean statusBarTint = true;


    /* ~ views ============================================================================================== */

    private View systemBarView;
    /**
     * Built in onCreate, so it is null until super.onCreate has run.
     */
    protected com.fenronia.bimo.common.config.ActivityConfig titleBar;
    private FrameLayout contentFrame;
    private FrameLayout headerFrame;

    /* ~ variable =========================================================================================== */

    // 子类对消息处理的Handler实例
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A no-argument Handler binds to the looper of the thread that creates it, so messages
            // are handled on that thread.
            onHandleMessage(msg);
        }
    };

    public interface Callback {
        void onCallback();
    }

    /* ~ methods ============================================================================================ */

    // 在onCreate调用setContentView()之前被调用
    protected void prepareLayout() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so this hook is the last
        // place a subclass can set them.
        prepareLayout();

        setContentView(R.layout.activity_base);
        // Swipe-back starts disabled for every screen; a subclass must turn it back on explicitly.
        setSwipeBackEnable(false);

        titleBar = new com.fenronia.bimo.common.config.ActivityConfig(this, R.id.activity_base_titlebar);
        contentFrame = (FrameLayout) this.findViewById(R.id.activity_base_content);
        systemBarView = findViewById(R.id.activity_base_systembar);


        titleBar.setLayoutId(getTitleLayoutId());
        // A layout id of 0 hides the title bar, and initTitleBar is then never called.
        if (getTitleLayoutId() != 0) {
            titleBar.show();
            initTitleBar();
        } else {
            titleBar.hide();
        }

        if (statusBarTint) {
            showSystemBar(getResources().getColor(R.color.theme_color));
        }

        // The hooks run only after the base layout, title bar and status strip exist, in the
        // order of Initializable.initialize.
        initialize();
        if (exposed) {
        }

    }

    /**
     * Tapping the confirm button opens TeachServiceActivity with REQUEST_TEACH, so its result
     * comes back through onActivityResult, which can show this prompt again.
     */
    public void showTeachServicePrompt() {
        AlertDialogs.showAlert(this, "教学服务", "试用结束, 请到\"我的\"里面支付数据流量教学费", null, null, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TeachServiceActivity.start(BaseActivity.this, REQUEST_TEACH);
            }
        }, null, null, null, false, null, null).show();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        //当app切换到后台时清理图片缓存
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // clear cache
            Glide.get(this).clearMemory();
        }

        // low memory clear cache
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }


    /**
     * Returns the inner content frame, not the root of activity_base.
     */
    public View getContentView() {
        return contentFrame;
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * The translucent status flag lets the window draw under the status bar. The strip is then
     * sized to the platform status-bar height so it fills exactly that area. If that height lookup
     * returns -1, the strip keeps its height from the layout.
     */
    public void showSystemBar(int color) {
        setTranslucentStatus(true);
        ViewGroup.LayoutParams params = systemBarView.getLayoutParams();
        if (getStatusBarHeight() != -1) {
            params.height = getStatusBarHeight();
        }
        systemBarView.setLayoutParams(params);
        systemBarView.setBackgroundColor(color);
        systemBarView.setVisibility(View.VISIBLE);
    }

    // 初始化标题栏中的控件
    protected abstract void initTitleBar();

    // implement this method, get title bar layout id
    protected abstract int getTitleLayoutId();

    public void initViews() {
    }

    protected void refreshView() {
    }

    protected void onHandleMessage(Message m) {
    }

    /**
     * Removes the existing children first, so each call replaces the content rather than adding to
     * it.
     */
    protected void setContentLayout(int layoutId) {
        contentFrame.removeAllViews();
        LayoutInflater.from(this).inflate(layoutId, contentFrame);
    }

    /**
     * Each call adds another fragment into the same content frame. The commit is asynchronous, so
     * the fragment is not attached when this method returns.
     */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_base_content, fragment)
                .show(fragment)
                .commit();
    }


    @Override
    protected void onStop() {
        // Cancels pending requests as soon as the screen stops; onDestroy cancels them again.
        NetworkManager.getInstance().cancelAll();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Both registries are addressed by class, not by instance.
        ActivityRegistry.getInstance().unregister(getClass());
        ActivityScopedRegistry.getInstance().remove(getClass());
        DialogManager.removeDialog(this);
        NetworkManager.getInstance().cancelAll();

        super.onDestroy();

        // The leak watcher is told only after super.onDestroy has finished tearing the activity
        // down.
        MyApplication.getLeakWatcher(this).onActivityDestroyed(this);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Leading and trailing whitespace is removed, so input made only of spaces comes back as an
     * empty string.
     */
    public String getText(TextView v) {
        return v.getText().toString().trim();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike as empty.
     */
    public boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * TextUtils.equals returns true when both arguments are null.
     */
    public boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * FLAG_TRANSLUCENT_STATUS exists from API 19 onward.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEACH && resultCode == RESULT_OK) {
            // The prompt is shown again only if all three hold: the stored VIP dead time is below
            // 10000, the session is not agreed, and loadConfig returns a config.
            if (UserPreferences.getVipDeadTime(this) < 10000 && !UserSession.getInstance().isAgreed(this) && UserSession.getInstance().loadConfig(this) != null) {
                showTeachServicePrompt();

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checking only ACTION_DOWN makes the test run once per gesture, not on every move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                // v is not null here, because isOutsideEditText returns false for a null view.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates. The
     * comparisons are strict, so an edge counts as outside. For example, with left 100 and width
     * 200 the right edge is 300; a touch at x 300 returns true and the keyboard hides. If the
     * focused view is not an EditText, the result is false.
     */
    private boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads the platform dimen "status_bar_height" and returns -1 when the platform does not
     * define it.
     */
    protected int getStatusBarHeight() {
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only hides the strip; the translucent status flag set by showSystemBar stays on.
     */
    protected void hideSystemBar() {
        systemBarView.setVisibility(View.GONE);
    }
}
