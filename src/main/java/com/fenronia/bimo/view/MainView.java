/*
 * Mixes commands the presenter sends to the main screen with the screen's own set-up steps; userId
 * is the only query. The two defaulted methods do nothing, so screens without a submit or inflate
 * step can ignore them.
 */
package com.fenronia.bimo.view;

import com.fenronia.bimo.data.entity.AreaItem;

import java.util.List;

/**
 * 主界面: what MainPresenter asks of the main screen (MainActivity), and the screen's own steps.
 */
public interface MainView {

    String userId();

    void requestPhonePermissions();

    void initPush();

    void onLoginRequired();

    void onReady();

    void hideTabBar();

    void showTabBar();

    void initDialogs();

    /**
     * Area lists come in three levels: provinces, then cities, then counties.
     */
    void showFirstList(List<AreaItem> provinces);

    void showSecondList(List<AreaItem> cities);

    void showThirdList(List<AreaItem> counties);

    void showQuitDialog();

    void showLoading();

    void hideLoading();

    void showTeachServicePrompt();

    default void showSubmitSuccess() {
    }

    /**
     * Called at the end of initLayout, once the tab bar and dialogs exist.
     */
    default void onLayoutInflated() {
    }
}
