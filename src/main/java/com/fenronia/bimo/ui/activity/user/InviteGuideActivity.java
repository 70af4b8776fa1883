/*
 * Static screen that shows the invite-code usage instructions from activity_invite_guide under a
 * back-arrow title bar; it has no parameters, data or listeners beyond its title.
 */
package com.fenronia.bimo.ui.activity.user;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

public class InviteGuideActivity extends BaseAppViewActivity {
    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_invite_guide);
    }

    @Override
    public void initData() {
        setTitle("邀请码使用说明");
    }

    @Override
    public void initListener() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
