// Stand-in for the ShareInstall SDK entry (com.sh.sdk.shareinstall, named a_2 by the app):
// a() = getInstance, a(intent, listener) asks for the parameters the app was installed with.
// Nothing was installed through a shared link here, so the answer, posted to the main thread, is an
// empty JSON object, unless a test's own call handed in install data (setInstallData), then that JSON.
package com.sh.sdk.shareinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sh.sdk.shareinstall.d.b_2;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private static volatile String installData;

    /** In-process only (tests): the install parameters to answer with, as JSON; null for none. */
    public static void setInstallData(String json) {
        installData = json;
    }

    /** getInstance. */
    public static a_2 a() {
        return INSTANCE;
    }

    /** Asks for the install parameters. */
    public void a(Intent intent, final b_2 listener) {
        String data = installData;
        new Handler(Looper.getMainLooper()).post(() -> listener.a(data == null ? "{}" : data));
    }
}
