/*
 * Shows the user's promotion results as two tabs, direct and indirect, each backed by its own
 * fragment in the activity_promote_content container. Both fragments are created once in the
 * constructor and reused on every switch. The direct tab is selected as soon as the views are
 * bound.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.fragment.promote.DirectPromoteFragment;
import com.fenronia.bimo.ui.fragment.promote.InDirectPromoteFragment;

/**
 * Description : My Promote Achievement
 */
public class MyPromoteActivity extends BaseAppViewActivity {

    /**
     * Separate tags let showFragment tell the two fragments apart in the shared container.
     */
    private final String DIRECT_TAG = "direct_tag";
    private final String INDIRECT_TAG = "indirect_tag";

    private TextView directPromoteView;
    private TextView indirectPromoteView;

    private DirectPromoteFragment directFragment;
    private InDirectPromoteFragment indirectFragment;

    public MyPromoteActivity() {
        directFragment = DirectPromoteFragment.newInstance();
        indirectFragment = InDirectPromoteFragment.newInstance();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_my_promote_grade);
        directPromoteView = (TextView) findViewById(R.id.direct_promote);
        indirectPromoteView = (TextView) findViewById(R.id.indirect_promote);
        setTitle("我的助学成绩");

        // Must come after the findViewById calls above, because showDirect restyles both tab
        // views.
        showDirect();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        directPromoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDirect();
            }
        });

        indirectPromoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showIndirect();
            }
        });
    }

    private void showDirect() {
        // The chosen tab gets the list_top_tab background and the other is reset to white, so
        // exactly one tab looks selected; showIndirect mirrors this.
        directPromoteView.setBackgroundResource(R.drawable.list_top_tab);
        indirectPromoteView.setBackgroundColor(getResources().getColor(R.color.white));
        showFragment(directFragment, R.id.activity_promote_content, DIRECT_TAG);
    }

    private void showIndirect() {
        directPromoteView.setBackgroundColor(getResources().getColor(R.color.white));
        indirectPromoteView.setBackgroundResource(R.drawable.list_top_tab);
        showFragment(indirectFragment, R.id.activity_promote_content, INDIRECT_TAG);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
