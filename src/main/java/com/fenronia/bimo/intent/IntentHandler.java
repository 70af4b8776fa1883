/*
 * One method that acts on a launch, given a Context and origin string.
 */
package com.fenronia.bimo.intent;

import android.content.Context;

public interface IntentHandler {
    void handle(Context context, String fromWhere);
}
