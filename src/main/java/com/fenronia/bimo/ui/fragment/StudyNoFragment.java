/*
 * Shows an empty study screen inside MainActivity. Both its back button and the title bar's back
 * action send MainActivity to its lesson tab. It casts its host to MainActivity, so no other
 * activity can host it.
 */
package com.fenronia.bimo.ui.fragment;

import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.MainActivity;

public class StudyNoFragment extends BaseAppViewFragment {
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("学习");
        setContentLayout(R.layout.study_no_pager);

        View mBackView = getView().findViewById(R.id.btn_back_view);

        // The cast happens at click time, so a host that is not a MainActivity fails only when the
        // button is pressed.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).openLessonTab();
            }
        });

        setupTabBar();
    }

    @Override
    public void fillData() {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    protected void onBackClick(View v) {
        ((MainActivity)getActivity()).openLessonTab();
    }
}
