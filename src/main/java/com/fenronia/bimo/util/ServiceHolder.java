/*
 * Holds one process-wide IntentHandler, an OtherIntentHandler at first, that setService may swap
 * and getService returns.
 */
package com.fenronia.bimo.util;

import com.fenronia.bimo.intent.IntentHandler;
import com.fenronia.bimo.intent.OtherIntentHandler;

public class ServiceHolder {

    private static IntentHandler service = new OtherIntentHandler();

    public static IntentHandler getService() {
        return service;
    }

    public static void setService(IntentHandler service) {
        ServiceHolder.service = service;
    }
}
