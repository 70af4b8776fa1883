/*
 * Picks a MainActivity starter by origin string, passing true to either; any other string, null
 * included, matches neither branch and nothing starts.
 */
package com.fenronia.bimo.intent;

import android.content.Context;
import android.text.TextUtils;

import com.fenronia.bimo.ui.MainActivity;

public class MainIntentHandler implements IntentHandler {

    @Override
    public void handle(Context context, String fromWhere) {
        if (TextUtils.equals(fromWhere, "from_notify_bar")) {
            MainActivity.startFromNotifyBar(context, true);
        } else if (TextUtils.equals(fromWhere, "from_other")) {
            MainActivity.startFromOther(context, true);
        }
    }
}
