/*
 * Splash-style start screen that leaves timing and navigation to SplashPresenter. initData creates
 * the presenter with the launch source and calls init, loadData schedules the delayed jump, and
 * the start button jumps at once. The launch source is the FROM_WHERE_KEY extra set by one of the
 * two static starters.
 */
package com.fenronia.bimo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.presenter.SplashPresenter;
import com.fenronia.bimo.presenter.impl.SplashPresenterImpl;
import com.fenronia.bimo.view.MarkerView;

public class MainFirstActivity extends BaseAppViewActivity
        implements View.OnClickListener, MarkerView {

    public static final String FROM_WHERE_KEY = "from_where_key";
    public static final String FROM_NOTIFY_BAR = "from_notify_bar";
    public static final String FROM_OTHER = "from_other";
    View startButton;
    private SplashPresenter presenter;
    /**
     * Overwritten in initData; getStringExtra gives null when the extra is missing, so the empty
     * default does not survive a launch without it.
     */
    private String fromWhere = "";

    // 从系统通知栏跳转
    public static void startFromNotifyBar(Context context) {
        Intent intent = new Intent(context, MainFirstActivity.class);
        intent.putExtra(FROM_WHERE_KEY, FROM_NOTIFY_BAR);
        // NEW_TASK allows the start from a context that is not an Activity; SINGLE_TOP reuses an
        // instance already at the top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    // 从系统外部（非通知栏）打开
    public static void startFromOther(Activity activity) {
        Intent intent = new Intent(activity, MainFirstActivity.class);
        intent.putExtra(FROM_WHERE_KEY, FROM_OTHER);
        activity.startActivity(intent);
        // Unlike the notification starter, this one finishes the calling activity after starting
        // this screen.
        activity.finish();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra(FROM_WHERE_KEY);

        setSwipeBackEnable(false);

        // The launch source, possibly null, goes to the presenter before init runs.
        presenter = new SplashPresenterImpl(this, fromWhere);
        presenter.init();
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.activity_main_first);
        startButton = findViewById(R.id.btn_start_view);
    }

    @Override
    public void loadData() {
        // Starts the scheduled jump; a press on the start button can jump sooner through jumpNow.
        presenter.scheduleJump();
    }

    @Override
    public void listenClicks() {
        startButton.setOnClickListener(this);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_view:
                // Pressing start jumps at once, without the wait scheduled in loadData.
                presenter.jumpNow();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
