/*
 * Ignores the origin string and always passes the Context to Navigator.openLoginFromOther.
 */
package com.fenronia.bimo.intent;

import android.content.Context;

import com.fenronia.bimo.util.Navigator;

public class OtherIntentHandler implements IntentHandler {

    @Override
    public void handle(Context context, String fromWhere) {
        Navigator.openLoginFromOther(context);
    }
}
