package com.fenronia.bimo.data;

import android.content.Context;
import android.content.ContextWrapper;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.presenter.impl.LoginPresenterImpl;
import com.fenronia.bimo.view.LoginView;

/**
 * 这是一个登陆的启动类
 */

public class DemoLauncher {

    public static void main(String[] args) {

        System.out.println("sdfdsfds");

        // Builds the presenter over the application's context and calls login directly.
        LoginPresenterImpl presenter = new LoginPresenterImpl(new LauncherView(MyApplication.getInstance()));

        presenter.login("13800000000", "PASSWORD_PLACEHOLDER");

    }

    /**
     * The presenter uses its view as its Context, which a null view can't be.
     */
    private static class LauncherView extends ContextWrapper implements LoginView {
        LauncherView(Context base) {
            super(base);
        }
    }
}
