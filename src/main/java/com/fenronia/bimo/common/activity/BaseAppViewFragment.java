/*
 * Builds each page's view from fragment_base: a title container filled with the layout chosen by
 * getTitleType, and a content frame that subclasses fill through setContentLayout. Once the view
 * exists, onViewCreated runs the Initializable hooks and then the page's own onViewCreated(View).
 * Lifecycle callbacks are forwarded to simpler hooks: onVisible when the page is shown again, plus
 * onResumeView and onPauseView. Child pages are switched by hiding and showing them. A single
 * loading dialog, toasts and the ids stored in UserSession are all reached through the host
 * activity.
 */
package com.fenronia.bimo.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.config.PageConfig;
import com.fenronia.bimo.common.widget.LoadingDialogs;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.MainView;

/**
 * The fragment twin of BaseAppViewActivity: a page in fragment_base with the title bar of its
 * style and a content frame; its hooks run in the order of Initializable.initialize once the
 * page's view exists.
 */
public abstract class BaseAppViewFragment extends BaseFragment implements Initializable {

    protected View backButton;
    /**
     * Set in onCreateView, so setTitle works only once the view has been created.
     */
    private ActivityConfig titleBar;
    private FrameLayout contentFrame;
    /**
     * The last dialog shown; hideLoading dismisses it but keeps the reference.
     */
    private Dialog loadingDialog;

    /**
     * The page's title bar style; null or none gives no title bar.
     */
    public ActivityConfig.Style getTitleType() {
        return null;
    }

    public PageConfig.Mode getPageMode() {
        return PageConfig.Mode.none;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        contentFrame = (FrameLayout) root.findViewById(R.id.fragment_base_content);
        titleBar = new ActivityConfig((ViewGroup) root.findViewById(R.id.fragment_base_titlebar));
        int titleLayoutId = getTitleLayoutId();
        titleBar.setLayoutId(titleLayoutId);
        // Id 0 (no style, or a style without a layout here) collapses the bar with GONE, so the
        // content takes its place.
        if (titleLayoutId != 0) {
            titleBar.show();
        } else {
            titleBar.hide();
        }
        // Looked up after the title layout is inflated, so it exists only when that layout has
        // title_left_view. Otherwise it stays null and no back handling is wired.
        backButton = root.findViewById(R.id.title_left_view);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run before the subclass's onViewCreated(View), so that hook sees views and
        // data already set up.
        initialize();
        onViewCreated(view);
    }

    /**
     * Called once the hooks have run.
     */
    protected void onViewCreated(View view) {
    }

    private int getTitleLayoutId() {
        ActivityConfig.Style style = getTitleType();
        if (style == null) {
            return 0;
        }
        // Only these three styles have a page layout; maintitle, backsearch and the rest give 0
        // and so no title bar. For example, backtitle gives title_bar_back_title.
        switch (style) {
            case backtitle:
                return R.layout.title_bar_back_title;
            case titlewithoutback:
                return R.layout.title_bar_without_back;
            case backtitledel:
                return R.layout.title_bar_back_title_del;
            default:
                return 0;
        }
    }

    protected void setContentLayout(int layoutId) {
        // Clears the frame first, so a second call replaces the content instead of stacking it.
        // Needs onCreateView to have set contentFrame.
        contentFrame.removeAllViews();
        // Inflated with the host activity as context and attached to the frame at once.
        LayoutInflater.from(activity).inflate(layoutId, contentFrame);
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    /**
     * Called by the pages at the end of initView: the title goes on once the views exist.
     */
    protected void afterInitView() {
        // initialize() itself never calls initTitle, so a page's title is set only through this
        // call.
        initTitle();
    }

    /**
     * Shows the host's bottom tab bar (the main screen hides it under the mall's cart).
     */
    protected void setupTabBar() {
        if (activity instanceof MainView) {
            ((MainView) activity).showTabBar();
        }
    }

    protected void onBackClick(View v) {
        // Back closes the whole host activity, not just this page.
        activity.finish();
    }

    /**
     * Hides the visible child pages and shows f (added under tag the first time) in the container.
     */
    protected void showChildFragment(Fragment f, int containerId, String tag) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment target = fm.findFragmentByTag(tag);
        // A fragment already under the tag wins, and f is then ignored. f is added only when the
        // tag is new and f is not yet added.
        if (target == null) {
            target = f;
            if (!f.isAdded()) {
                ft.add(containerId, f, tag);
            }
        }
        // The pending add is not in getFragments yet, so only pages already in the manager are
        // hidden. For example, with home and mine added, showing mine hides home and shows mine.
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != target && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        // commit is asynchronous, so the switch takes effect when the manager next runs its
        // pending transactions.
        ft.show(target).commit();
    }

    public void onVisible() {
    }

    public void onResumeView() {
    }

    public void onPauseView() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change from hidden to shown is reported, which comes from show transactions
        // such as showChildFragment. A page's first display does not call onHiddenChanged.
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseView();
    }

    public void showLoading() {
        // Dismisses any earlier dialog first, so repeated calls leave only one dialog on screen.
        hideLoading();
        loadingDialog = LoadingDialogs.createLoadingDialog(activity, "");
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public String userId() {
        // This and the id methods below need the fragment attached, because activity is null
        // before onAttach.
        return UserSession.getInstance().getStoredString(activity);
    }

    /*
     * The other stored ids of BaseView, as BaseAppViewActivity keeps them.
     */

    public void userId(String userId) {
        UserSession.getInstance().saveUserId(activity, userId);
    }

    public String clientId() {
        return UserSession.getInstance().getClientId(activity);
    }

    public void clientId(String clientId) {
        UserSession.getInstance().saveClientId(activity, clientId);
    }

    public String promotionId() {
        return UserSession.getInstance().getPromotionId(activity);
    }

    public void promotionId(String promotionId) {
        UserSession.getInstance().savePromotionId(activity, promotionId);
    }
}
