/*
 * Shows one notice's title, time and content, loaded by id from the account API when the screen
 * starts. Callers open it through start, which stores the id under the "noticeId" extra.
 * initParams reads that extra back before initData sends the request.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.NoticeDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InfoNotifyDetailActivity extends BaseAppViewActivity {
    private String noticeId;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;

    public static void start(Activity activity, String noticeId) {
        Intent intent = new Intent(activity, InfoNotifyDetailActivity.class);
        intent.putExtra("noticeId", noticeId);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {
        // Must use the same extra key as start; with any other key the request is sent with a null
        // id.
        noticeId = getIntent().getStringExtra("noticeId");
    }

    @Override
    public void initView() {
        setTitle("通知详情");
        setContentLayout(R.layout.activity_info_notify_detail);
        titleView = (TextView) findViewById(R.id.update_title);
        timeView = (TextView) findViewById(R.id.update_time);
        contentView = (TextView) findViewById(R.id.update_content);
    }

    @Override
    public void initData() {
        loadNotice();
    }

    private void loadNotice() {
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .requestNotice(noticeId, new BaseNetCallback() {
                    @Override
                    protected void handleData(Object object) {
                        handleDetail((NoticeDetail) object);
                    }

                    protected void handleDetail(NoticeDetail detail) {
                        // A null detail leaves the three views as the layout set them.
                        if (detail != null) {
                            titleView.setText(detail.getTitle());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            // getNoticeTime is treated as milliseconds since the epoch and printed
                            // in the device's default time zone. Locale.CHINA sets only
                            // locale-specific formatting, not the zone.
                            timeView.setText(dateFormat.format(new Date(detail.getNoticeTime())));
                            contentView.setText(detail.getContent());
                        }
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
