/*
 * Sets the policy layout as the page's content and gives it a title; nothing is loaded and no
 * listener is bound.
 */
package com.fenronia.bimo.ui.activity.user;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

/**
 * Static privacy-policy page opened from registration. All content comes from the layout under a
 * back-arrow title.
 */
public class PrivacyPolicyActivity extends BaseAppViewActivity {
    @Override
    public void initView() {
        setContentLayout(R.layout.activity_privacy_policy);
        setTitle("隐私政策");
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
