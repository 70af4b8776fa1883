package com.fenronia.bimo.ui.fragment.promote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.RatingStats;
import com.fenronia.bimo.util.Navigator;

/**
 * Shows the user's promotion totals and four entries that open the rules, the grade lists, the QR
 * code page and the fill page. On first load the totals show zero, then they come from the account
 * API's queryScore. The query runs again each time the fragment is shown or started while visible.
 * Each reply overwrites both labels through showCounts.
 */
public class PromoteFragment extends BaseAppViewFragment {
    private LinearLayout ruleLayout;
    private LinearLayout gradeLayout;
    private TextView peopleCountView;
    private TextView integralCountView;
    private LinearLayout toPromoteLayout;
    private LinearLayout fillLayout;

    @Override
    public void init() {
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_promote);
        ruleLayout = (LinearLayout) getView().findViewById(R.id.promote_rule);
        gradeLayout = (LinearLayout) getView().findViewById(R.id.promote_grade);
        peopleCountView = (TextView) getView().findViewById(R.id.promote_people_count);
        integralCountView = (TextView) getView().findViewById(R.id.promote_integral_count);
        toPromoteLayout = (LinearLayout) getView().findViewById(R.id.to_promote);
        fillLayout = (LinearLayout) getView().findViewById(R.id.promote_fill);
        setTitle("助学");
    }

    @Override
    public void loadData() {
        // Zeros are shown first, so the labels have values before the query returns.
        showCounts(0, 0);
        loadPromoteInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            loadPromoteInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Queries only while the fragment is added and not hidden; a hidden fragment instead gets
        // its data from onHiddenChanged when it is shown.
        if (isAdded() && !isHidden())
            loadPromoteInfo();
    }

    private void loadPromoteInfo() {
        // The reply is cast to RatingStats, so a reply of another type throws here.
        ActivityScopedRegistry.getInstance().getAccountApi(activity.getClass()).queryScore(userId(), new BaseNetCallback() {
            @Override
            protected void handleData(Object result) {
                showStats((RatingStats) result);
            }

            protected void showStats(RatingStats result) {
                // A null result leaves the previous values on screen. getFraction goes to the
                // integral label and getPeopleNum to the people label; for example, 35.5 and 4
                // show "35.5" and "4".
                if (result != null)
                    showCounts(result.getFraction(), result.getPeopleNum());
            }
        });
    }

    /**
     * The parameter order is integral then people, the reverse of the list fragments'
     * showCounts(int, float).
     */
    private void showCounts(float integralCount, int peopleCount) {
        peopleCountView.setText(String.format(getString(R.string.my_promote_people), String.valueOf(peopleCount)));
        integralCountView.setText(String.format(getString(R.string.my_promote_integral), String.valueOf(integralCount)));
    }

    @Override
    public void initListener() {
        // Each entry opens its page through Navigator, with this fragment passed as the origin.
        ruleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openPromoteNotice(activity, PromoteFragment.this);
            }
        });
        gradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openMyPromote(activity, PromoteFragment.this);
            }
        });
        toPromoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openMyQrCode(activity, PromoteFragment.this);
            }
        });
        fillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openPromoteFill(activity, PromoteFragment.this);
            }
        });
    }


    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.titlewithoutback;
    }
}
