/*
 * Switches a host BaseActivity between seven fragments kept in a fixed list, adding each to the
 * container only the first time it is chosen and hiding all added ones before showing the chosen
 * one. Fragment indices 0 to 6 are mapped onto bottom-bar positions for highlighting, with home
 * and both study variants all landing on position 0. Each public show method first swaps in a
 * fresh mall fragment if the mall is current, then selects the tab, then tells the study fragment
 * to release or restore its own fragments. Back press goes to home, and on home needs two presses
 * within two seconds to finish.
 */
package com.fenronia.bimo.ui.activity;

import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseActivity;
import com.fenronia.bimo.common.activity.BaseFragment;
import com.fenronia.bimo.ui.fragment.CourseFragment;
import com.fenronia.bimo.ui.fragment.HomeFragment;
import com.fenronia.bimo.ui.fragment.MyFragment;
import com.fenronia.bimo.ui.fragment.StudyFragment;
import com.fenronia.bimo.ui.fragment.StudyNoFragment;
import com.fenronia.bimo.ui.fragment.mall.MallFragment;
import com.fenronia.bimo.ui.fragment.promote.PromoteFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabController {
    /**
     * Positions in the fragments list, so the constructor's add order must match these values.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_STUDY = 1;
    private static final int TAB_COURSE = 2;
    private static final int TAB_MALL = 3;
    private static final int TAB_PROMOTE = 4;
    private static final int TAB_MY = 5;
    private static final int TAB_STUDY_NO = 6;
    private BaseActivity activity;
    private BaseFragment currentFragment;
    /**
     * All seven fragments in index order; shownFragments holds the ones already added to the
     * FragmentManager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<Fragment> shownFragments = new ArrayList<>();
    /**
     * Read by recreateMallFragment before selectTab overwrites it, so it still names the tab being
     * left.
     */
    private int currentIndex = 0;
    /**
     * Zero until the first back press on home, so that first press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * Kept as typed fields so the show methods can call study-specific release and restore, and so
     * the mall's cart state can be queried; mallFragment is replaced by recreateMallFragment.
     */
    private StudyFragment studyFragment;
    private MallFragment mallFragment;
    private FrameLayout contentLayout;

    public MainTabController(BaseActivity activity) {
        this.activity = activity;
        studyFragment = new StudyFragment();
        mallFragment = new MallFragment();
        fragments.add(new HomeFragment());
        fragments.add(studyFragment);
        fragments.add(new CourseFragment());
        fragments.add(mallFragment);
        fragments.add(new PromoteFragment());
        fragments.add(new MyFragment());
        fragments.add(new StudyNoFragment());
    }

    public void selectTab(int index) {
        currentIndex = index;
        // Every list entry must be a BaseFragment for this cast; an index outside 0 to 6 throws
        // from get.
        currentFragment = (BaseFragment) fragments.get(currentIndex);
        if (!isFragmentShown(currentFragment)) {
            // Added to R.id.activity_main_viewpager only once; later selections of the same
            // instance just hide and show.
            activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_main_viewpager, fragments.get(currentIndex)).commit();
            shownFragments.add(currentFragment);
        }
        // Hides every added fragment, the new current one included, then shows the current one in
        // its own transaction; each commit is a separate transaction.
        for (int i = 0; i < shownFragments.size(); i++) {
            activity.getSupportFragmentManager().beginTransaction().hide(shownFragments.get(i)).commit();
        }
        activity.getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
        // maps the fragment index to the position of its tab in the bottom bar
        if (index > TAB_HOME) {
            if (index == TAB_STUDY) {
                index = 0;
            } else if (index == TAB_COURSE) {
                index = 1;
            } else if (index == TAB_MALL) {
                index = 2;
            } else if (index == TAB_PROMOTE) {
                index = 3;
            } else if (index == TAB_MY) {
                index = 4;
            } else if (index == TAB_STUDY_NO) {
                index = 0;
            }
        }
        updateTabIcons(index);
    }

    /**
     * Compares by reference, so a newly created MallFragment counts as not shown even after an
     * older one was added.
     */
    public boolean isFragmentShown(Fragment fragment) {
        boolean result = false;
        for (int i = 0; i < shownFragments.size(); i++) {
            if (shownFragments.get(i) == fragment) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Walks the bar's children, each a LinearLayout with the icon at child 0 and the label at
     * child 1. Icons change only for positions 0 to 3, while the label colour changes at every
     * position.
     */
    private void updateTabIcons(int index) {
        LinearLayout llTab = (LinearLayout) activity.findViewById(R.id.main_ll_tab);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            LinearLayout menuItem = (LinearLayout) llTab.getChildAt(i);
            ImageView imageView = (ImageView) menuItem.getChildAt(0);
            TextView textView = (TextView) menuItem.getChildAt(1);

            switch (i) {
                case 0:
                    if (index == i) {
                        imageView.setImageResource(R.mipmap.bimo_after_study_press);
                    } else {
                        imageView.setImageResource(R.mipmap.bimo_before_study_normal);
                    }
                    break;
                case 1:
                    if (index == i) {
                        imageView.setImageResource(R.mipmap.main_tab_lesson_pressed);
                    } else {
                        imageView.setImageResource(R.mipmap.main_tab_lesson_normal);
                    }
                    break;
                case 2:
                    if (index == i) {
                        imageView.setImageResource(R.mipmap.icon_mall_checked);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_mall);
                    }
                    break;
                case 3:
                    if (index == i) {
                        imageView.setImageResource(R.mipmap.icon_promote_checked);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_promote);
                    }
                    break;
            }

            if (index == i) {
                // The selected label takes theme_color and all others
                // main_tab_text_color_unselect.
                textView.setTextColor(activity.getResources().getColor(R.color.theme_color));
            } else {
                textView.setTextColor(activity.getResources().getColor(R.color.main_tab_text_color_unselect));
            }
        }
    }

    /**
     * Selects the no-study variant, which also highlights bar position 0, and has studyFragment
     * release its children.
     */
    public void showStudyNoTab() {
        recreateMallFragment();
        selectTab(TAB_STUDY_NO);
        studyFragment.releaseFragments();
    }

    public void showStudyTab() {
        recreateMallFragment();
        selectTab(TAB_STUDY);
        // Unlike the other show methods, this one restores studyFragment's children instead of
        // releasing them.
        studyFragment.restoreFragment();
    }

    public void showHomeTab() {
        recreateMallFragment();
        selectTab(TAB_HOME);
        studyFragment.releaseFragments();
    }

    public void showCourseTab() {
        recreateMallFragment();
        selectTab(TAB_COURSE);
        studyFragment.releaseFragments();
    }

    public void showMallTab() {
        recreateMallFragment();
        selectTab(TAB_MALL);
        studyFragment.releaseFragments();
    }

    public void showPromoteTab() {
        recreateMallFragment();
        selectTab(TAB_PROMOTE);
        studyFragment.releaseFragments();
    }

    public void showMyTab() {
        recreateMallFragment();
        selectTab(TAB_MY);
        studyFragment.releaseFragments();
    }

    /**
     * Acts only when the mall is current: the old instance is removed from the manager and from
     * shownFragments, and the list slot gets a new MallFragment, which the next selection adds
     * fresh. Leaving any other tab keeps the mall fragment hidden but attached.
     */
    private void recreateMallFragment() {
        if (currentIndex == TAB_MALL) {
            Fragment oldMallFragment = fragments.get(currentIndex);
            activity.getSupportFragmentManager().beginTransaction().remove(oldMallFragment).commit();
            shownFragments.remove(oldMallFragment);
            mallFragment = new MallFragment();
            fragments.set(TAB_MALL, mallFragment);
        }
    }

    /**
     * Example: a press at time T on home shows the toast and stores T; another press at or before
     * T+2000 ms finishes the activity, and a later one shows the toast again. On any other tab the
     * press switches to home instead.
     */
    public void handleBackPress() {
        if (currentFragment instanceof HomeFragment) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                activity.finish();
            }
        } else {
            showHomeTab();
        }
    }

    public void refreshStudy() {
        // Delegates to studyFragment.clearAddedFragments and leaves the selected tab unchanged.
        studyFragment.clearAddedFragments();
    }

    public boolean isStudyShowing() {
        if (currentFragment instanceof StudyFragment) {
            return true;
        }
        return false;
    }

    public boolean isMallShowing() {
        // True only when the current fragment is a MallFragment and the mallFragment field's
        // isShopCarShowing also returns true.
        if (currentFragment instanceof MallFragment && mallFragment.isShopCarShowing()) {
            return true;
        }
        return false;
    }
}
