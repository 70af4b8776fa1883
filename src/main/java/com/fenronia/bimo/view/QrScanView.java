/*
 * Adds to BaseView one data callback, onWordLoaded, and several commands with no arguments.
 * requestCameraPermission and openScanner are separate calls, as are initDialog and
 * showInviteCodeDialog.
 */
package com.fenronia.bimo.view;

import com.fenronia.bimo.data.entity.WordEntity;

/**
 * Home screen of the scan presenter: the scanned word arrives through onWordLoaded; the other
 * methods ask for the camera, open the scanner and show or close the invite-code dialog.
 */
public interface QrScanView extends BaseView{

    void onWordLoaded(WordEntity wordEntity);

    void initDialog();

    void requestCameraPermission();

    void requestScan();

    void openScanner();

    void showInviteCodeDialog();

    void dismissDialog();

    void onHidden();

}
