/*
 * A push service with no binding: onBind returns null, so clients that bind to it get no
 * interface.
 */
package com.fenronia.bimo.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: the app's own push service, handed to PushManager.initialize so push runs in the
 * app's process.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
