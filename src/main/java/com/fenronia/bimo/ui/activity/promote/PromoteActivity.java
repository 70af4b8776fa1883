/*
 * Shows the user's promotion summary, a count of people and a score, fetched from the account API
 * by user id. initData first fills both values with zero so the labels are never blank. It then
 * sends queryScore, whose reply overwrites them when it is not null. The three layouts get click
 * listeners whose handlers do nothing.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.RatingStats;

public class PromoteActivity extends BaseAppViewActivity {

    private LinearLayout gradeLayout;
    private TextView peopleCountView;
    private TextView integralCountView;
    private LinearLayout toPromoteLayout;
    private LinearLayout promoteFillLayout;

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_promote);
        gradeLayout = (LinearLayout) findViewById(R.id.promote_grade);
        peopleCountView = (TextView) findViewById(R.id.promote_people_count);
        integralCountView = (TextView) findViewById(R.id.promote_integral_count);
        toPromoteLayout = (LinearLayout) findViewById(R.id.to_promote);
        promoteFillLayout = (LinearLayout) findViewById(R.id.promote_fill);
        setTitle("我要助学");
    }

    @Override
    public void initData() {
        showPromoteStats(0, 0);
        loadPromoteInfo();
    }

    private void loadPromoteInfo() {
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .queryScore(userId(), new BaseNetCallback() {
                    @Override
                    protected void handleData(Object object) {
                        handlePromoteInfo((RatingStats) object);
                    }

                    protected void handlePromoteInfo(RatingStats ratingStats) {
                        if (ratingStats != null) {
                            // getFraction goes to the score label and getPeopleNum to the people
                            // label.
                            showPromoteStats(ratingStats.getFraction(), ratingStats.getPeopleNum());
                        }
                    }
                });
    }

    /**
     * Both numbers are turned into strings before being formatted into the string resources. For
     * example, peopleCount 12 gives "12" and fraction 3.5f gives "3.5". The initial zero score
     * prints as "0.0", because String.valueOf(float) always keeps at least one decimal.
     */
    private void showPromoteStats(float fraction, int peopleCount) {
        peopleCountView.setText(String.format(getString(R.string.my_promote_people), String.valueOf(peopleCount)));
        integralCountView.setText(String.format(getString(R.string.my_promote_integral), String.valueOf(fraction)));
    }

    @Override
    public void initListener() {
        gradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        toPromoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        promoteFillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
