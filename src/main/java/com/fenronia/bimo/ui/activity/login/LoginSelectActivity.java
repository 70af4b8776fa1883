/*
 * Offers two login choices. The normal button opens LoginActivity through launchLoginFromOther,
 * which also finishes this screen, while the second button only shows a toast and starts no flow.
 */
package com.fenronia.bimo.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.Base2Activity;

/**
 * 登录页面
 */
public class LoginSelectActivity extends Base2Activity {
    private Button normalLoginButton;
    private Button hxyLoginButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        normalLoginButton = (Button) findViewById(R.id.normal_login);
        hxyLoginButton = (Button) findViewById(R.id.hxy_login);
        setupClickListeners();
    }


    private void setupClickListeners() {
        // The anonymous listeners capture LoginSelectActivity.this, because the launcher needs an
        // Activity to start from and to finish.
        normalLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.launchLoginFromOther(LoginSelectActivity.this);
            }
        });

        hxyLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only informs the user; nothing is launched and this screen stays
                // open.
                showToast("如果没有下载\"和校园\"app请到应用商店下载");
            }
        });
    }

}
