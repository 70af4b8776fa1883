/*
 * Shows the fixed promotion rules layout under a back-arrow title. It takes no parameters, loads
 * no data and sets no listeners, so those hooks stay empty.
 */
package com.fenronia.bimo.ui.activity.promote;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

/**
 * Description : Promotion Rules
 * Usage : a fixed text, opened from the promotion tab
 */
public class PromoteNoticeActivity extends BaseAppViewActivity {

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_promote_notice);
        setTitle("推广规则");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        // A back-arrow title bar, as on the promotion form screen.
        return ActivityConfig.Style.backtitle;
    }
}
