/*
 * Points screen with two tabs, study and generalize. Each tab is backed by a fragment built in the
 * constructor and swapped into integral_content through showFragment with its own tag. The
 * selected tab gets the list_top_tab background and the other one turns white.
 */
package com.fenronia.bimo.ui.activity.vip;

import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.fragment.vip.GeneraIntegralFragment;
import com.fenronia.bimo.ui.fragment.vip.StudyIntegralFragment;

/**
 * 我的积分
 */

public class MyIntegralActivity extends BaseAppViewActivity {

    private TextView studyIntegralView;

    private TextView generalizeIntegralView;

    /**
     * The tags that showFragment receives to tell the two fragments apart.
     */
    private final String studyTag = "study_tag";

    private final String generalizeTag = "generalize_tag";

    private StudyIntegralFragment studyFragment;

    private GeneraIntegralFragment generalizeFragment;

    /**
     * Both fragments are built once per activity instance, so switching tabs reuses them instead
     * of creating new ones.
     */
    public MyIntegralActivity() {
        studyFragment = StudyIntegralFragment.newInstance();
        generalizeFragment = GeneraIntegralFragment.newInstance();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_my_integral);
        setTitle("我的积分");

        studyIntegralView = (TextView) findViewById(R.id.study_integral);
        generalizeIntegralView = (TextView) findViewById(R.id.generalize_integral);

        // The study tab is the default and is shown before any click listener is attached.
        showStudyTab();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

        studyIntegralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStudyTab();
            }
        });

        generalizeIntegralView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGeneralizeTab();
            }
        });

    }

    private void showStudyTab() {
        studyIntegralView.setBackgroundResource(R.drawable.list_top_tab);
        generalizeIntegralView.setBackgroundColor(getResources().getColor(R.color.white));
        showFragment(studyFragment, R.id.integral_content, studyTag);
    }

    private void showGeneralizeTab() {
        studyIntegralView.setBackgroundColor(getResources().getColor(R.color.white));
        generalizeIntegralView.setBackgroundResource(R.drawable.list_top_tab);
        showFragment(generalizeFragment, R.id.integral_content, generalizeTag);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    /**
     * 以成功结果关闭页面
     */
    public void finishWithResult() {
        // The caller receives RESULT_OK; close() below finishes without setting any result.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 关闭页面
     */
    public void close() {
        finish();
    }
}
