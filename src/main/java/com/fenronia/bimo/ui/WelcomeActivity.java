/*
 * Splash screen that shows the welcome layout and, after a fixed delay, hands off to
 * MainFirstActivity through its startFromOther entry point.
 */
package com.fenronia.bimo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.fenronia.bimo.R;
import com.fenronia.bimo.util.UserPreferences;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        UserPreferences.isGuideState(this);
        // The no-argument Handler binds to this thread's looper, which is the main one in
        // onCreate, so the launch runs on the UI thread about 800 ms later.
        new Handler().postDelayed(() -> MainFirstActivity.startFromOther(this), 800);
    }
}
