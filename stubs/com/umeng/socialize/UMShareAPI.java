// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize). A share starts the platform's app for
// a result (an ACTION_SEND of the text to that app's package, request code REQUEST_CODE); when that
// app is not there the listener gets onError at once. The activity hands the result on through
// onActivityResult(..): RESULT_OK gives onResult, RESULT_CANCELED onCancel, anything else onError.
// A test drives it by answering the started activity (ShadowActivity.receiveResult).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UMShareAPI {
    public static final int REQUEST_CODE = 10103;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private ShareAction pending;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void share(ShareAction action) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, action.text).setPackage(action.platform.getAppPackage());
        try {
            pending = action;
            action.activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            pending = null;
            if (action.callback != null) {
                action.callback.onError(action.platform, e);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareAction action = pending;
        if (requestCode != REQUEST_CODE || action == null) {
            return;
        }
        pending = null;
        if (action.callback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            action.callback.onResult(action.platform);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            action.callback.onCancel(action.platform);
        } else {
            action.callback.onError(action.platform, new IllegalStateException("share failed: " + resultCode));
        }
    }

    /** The pending share lives in this process only; nothing is kept in the bundle. */
    public void onSaveInstanceState(Bundle outState) {
    }
}
