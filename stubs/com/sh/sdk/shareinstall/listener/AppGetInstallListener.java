// Stand-in for ShareInstall's AppGetInstallListener (com.sh.sdk.shareinstall.listener): gets the
// install parameters as a JSON string.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String data);
}
