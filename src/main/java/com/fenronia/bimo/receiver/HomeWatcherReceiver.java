/*
 * Turns the system's close-dialogs broadcast into a Home-key callback for the one listener set
 * through the setter.
 */
package com.fenronia.bimo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 监听Home键: the system closes its dialogs with the reason "homekey" when Home is pressed.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private HomeKeyDownListener listener;

    public void setOnHomeKeyDownListener(HomeKeyDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three must hold: the action, the "homekey" reason, and a listener. TextUtils.equals
        // also takes a missing reason extra without throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && TextUtils.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY), SYSTEM_DIALOG_REASON_HOME_KEY)
                && listener != null) {
            listener.onHomeKeyDown();
        }
    }

    public interface HomeKeyDownListener {
        void onHomeKeyDown();
    }
}
