package com.fenronia.bimo.view;

import com.fenronia.bimo.data.entity.UserInfo2;

/**
 * Renders UserInfo2; the remaining methods each show one section or the login prompt.
 */
public interface HomeView2 extends BaseView{

    void renderUser(UserInfo2 userInfo2);

    void showLoginPrompt();

    void showAccount();

    void showOrders();

    void showWallet();

    void showSettings();

}
