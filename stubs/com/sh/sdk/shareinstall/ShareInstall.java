// Stand-in for the ShareInstall SDK entry (com.sh.sdk.shareinstall.ShareInstall): getInstance(),
// and getInstallParams(intent, listener) asks for the parameters the app was installed with.
// Nothing was installed through a shared link here, so the answer, posted to the main thread, is an
// empty JSON object, unless a test's own call handed in install data (setInstallData), then that JSON.
package com.sh.sdk.shareinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

public class ShareInstall {
    private static final ShareInstall INSTANCE = new ShareInstall();
    private static volatile String installData;

    /** In-process only (tests): the install parameters to answer with, as JSON; null for none. */
    public static void setInstallData(String json) {
        installData = json;
    }

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    /** Asks for the install parameters. */
    public void getInstallParams(Intent intent, final AppGetInstallListener listener) {
        String data = installData;
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInstallFinish(data == null ? "{}" : data));
    }
}
