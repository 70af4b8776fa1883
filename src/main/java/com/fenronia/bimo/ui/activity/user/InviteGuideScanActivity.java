/*
 * Guide shown with the dialog_invite_guide layout. getTitleType returns null here instead of a
 * title style. Pressing the got-it button sets the first-scan flag in UserPreferences to false and
 * closes the screen.
 */
package com.fenronia.bimo.ui.activity.user;

import android.widget.Button;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.util.UserPreferences;

public class InviteGuideScanActivity extends BaseAppViewActivity {
    Button gotItButton;

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.dialog_invite_guide);
        gotItButton = (Button) findViewById(R.id.gotit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        gotItButton.setOnClickListener(view -> {
            // The flag is written before finish, so it is stored even though the activity closes
            // right away.
            UserPreferences.setFirstScan(InviteGuideScanActivity.this, false);
            finish();
        });
    }


    @Override
    public ActivityConfig.Style getTitleType() {
        return null;
    }
}
