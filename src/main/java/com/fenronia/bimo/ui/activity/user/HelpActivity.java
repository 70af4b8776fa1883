/*
 * Help screen under a back-arrow title bar. Tapping the user-guide entry opens the invite-code
 * guide through Navigator, and nothing else happens on this screen.
 */
package com.fenronia.bimo.ui.activity.user;

import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.util.Navigator;

public class HelpActivity extends BaseAppViewActivity {
    private TextView userGuideView;

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_help);
        userGuideView = findViewById(R.id.invitecode_user_guide);
    }

    @Override
    public void initData() {
        setTitle("帮助");
    }

    @Override
    public void initListener() {
        // userGuideView is assigned in initView, so this listener depends on initView having run
        // first.
        userGuideView.setOnClickListener(view -> {
            Navigator.openInviteGuide(HelpActivity.this);
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
