package com.fenronia.bimo.data;

import com.fenronia.bimo.presenter.impl.LoginPresenter;

/**
 * 这是一个登陆的启动类
 */

public class DemoLauncher {

    public static void main(String[] args) {

        System.out.println("sdfdsfds");

        // Builds the presenter with a null view argument and calls login directly.
        LoginPresenter presenter = new LoginPresenter(null);

        presenter.login("13800000000", "PASSWORD_PLACEHOLDER");

    }

}
