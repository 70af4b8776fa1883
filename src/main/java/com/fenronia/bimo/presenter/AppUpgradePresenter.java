/*
 * Upgrade steps a screen drives, including forwarding its activity results and logging out.
 */
package com.fenronia.bimo.presenter;

import android.content.Intent;

public interface AppUpgradePresenter {

    void checkUpdate();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void startUpgrade();

    void openInstallSettings();

    void logout();


}
