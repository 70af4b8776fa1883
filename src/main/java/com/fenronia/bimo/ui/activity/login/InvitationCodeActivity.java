/*
 * Shows a static invitation-code screen with a back-style title bar; init, initData and
 * bindListeners are empty, so the layout is all there is, and nothing is loaded or handled here.
 */
package com.fenronia.bimo.ui.activity.login;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;

public class InvitationCodeActivity extends BaseAppViewActivity {
	@Override
	public void init() {

	}

	@Override
	public void initViews() {
		setContentLayout(R.layout.activity_invitation_code);
		setTitle("邀请码");
	}

	@Override
	public void initData() {

	}

	@Override
	public void bindListeners() {

	}

	@Override
	public ActivityConfig.Style getTitleType() {
		return ActivityConfig.Style.backtitle;
	}
}
