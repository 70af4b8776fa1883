// Stand-in for Getui push's PushManager (com.igexin.sdk): initialize(..) starts the app's push
// service and registerPushIntentService(..) names the app's GTIntentService. Once both are done the
// "push server" gives this install a client id (kept in the app's preferences, so it stays the same
// across starts) and starts the GTIntentService with it, which calls onReceiveClientId.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
        context.startService(new Intent(context, userPushService));
        initialized = true;
        deliverClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        deliverClientId(context);
    }

    private void deliverClientId(Context context) {
        if (!initialized || intentService == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.igexin.sdk", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            // The id is a random UUID made locally, with no network. The SDK's client id comes
            // from registering with the Getui server.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
