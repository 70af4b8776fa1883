/*
 * Switches between two child fragments, soft pen and hard pen, under a two-tab header. Both
 * fragments are built once in initData and shown by tag in the same container through
 * showChildFragment. initView fills tabViews and selects the soft pen tab, then bindListeners
 * stores each tab's list position as its view tag so that a click resolves to an index. selectTab
 * keeps currentIndex and the tab backgrounds in step.
 */
package com.fenronia.bimo.ui.fragment;

import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.fragment.course.HardPenFragment;
import com.fenronia.bimo.ui.fragment.course.SoftPenFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseAppViewFragment {

    private int currentIndex;

    private final int softPenIndex=0;
    private final int hardPenIndex=1;

    private final String softPenTag="soft_pen_tag";
    private final String hardPenTag="hard_pen_tag";

    private SoftPenFragment softPenFragment;
    private HardPenFragment hardPenFragment;

    private TextView softPenView;
    private TextView hardPenView;

    /**
     * Order matters: position 0 must hold the soft pen view and position 1 the hard pen view,
     * matching softPenIndex and hardPenIndex.
     */
    private List<TextView> tabViews=new ArrayList<>();

    @Override
    public void initData() {
        softPenFragment=new SoftPenFragment();
        hardPenFragment=new HardPenFragment();
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_lesson);
        softPenView=(TextView)getView().findViewById(R.id.soft_pen);
        hardPenView=(TextView)getView().findViewById(R.id.hard_pen);
        tabViews.add(softPenView);
        tabViews.add(hardPenView);
        selectTab(softPenIndex);
        afterInitView();
    }

    @Override
    public void initTitle() {
        setTitle("课程");
    }

    @Override
    public void bindListeners() {
        for(int i=0;i<tabViews.size();i++){
            tabViews.get(i).setTag(i);
            tabViews.get(i).setOnClickListener(view->{
                    int index=(Integer)view.getTag();
                    selectTab(index);
            });
        }
    }

    /**
     * Example: with tab 0 current, a click on tab 1 gives tab 1 the tab drawable, repaints tab 0
     * white, stores 1 and shows the hard pen fragment. Reselecting the current tab skips the
     * repaint and shows its fragment again.
     */
    private void selectTab(int newIndex){
        tabViews.get(newIndex).setBackgroundResource(R.drawable.list_top_tab);

        // currentIndex starts at 0, so the first call from initView, which passes index 0, skips
        // this branch.
        if(currentIndex!=newIndex){
            tabViews.get(currentIndex).setBackgroundColor(getResources().getColor(R.color.white));
        }
        currentIndex=newIndex;
        showFragment(newIndex);
    }

    private void showFragment(int index){
        if(index==softPenIndex){
            showSoftPen();
        }else if(index==hardPenIndex){
            showHardPen();
        }
    }

    private void showSoftPen(){
        showChildFragment(softPenFragment, R.id.fragment_lesson_content, softPenTag);
    }

    private void showHardPen(){
        showChildFragment(hardPenFragment, R.id.fragment_lesson_content, hardPenTag);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.titlewithoutback;
    }
}
