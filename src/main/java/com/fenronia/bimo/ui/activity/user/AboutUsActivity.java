/*
 * Shows a static about screen under a back-arrow title bar. Its one dynamic element is the app's
 * version name, read through ApkInstaller and placed into a formatted label.
 */
package com.fenronia.bimo.ui.activity.user;

import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.ApkInstaller;

public class AboutUsActivity extends BaseAppViewActivity {
    private TextView versionView;

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        // The layout must be set before findViewById. versionView is assigned only here, and
        // initData dereferences it, so initData relies on this having run first.
        setContentLayout(R.layout.activity_about_us);
        versionView = findViewById(R.id.version);
        setTitle("关于我们");
    }

    @Override
    public void initData() {
        //获取当期版本号
        versionView.setText(String.format("翰林书房App%s版本", ApkInstaller.getVersionName()));
    }

    @Override
    public void initListener() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
