/*
 * Receives Getui push SDK callbacks, and only two of them act. A new client id is compared with
 * the one stored in UserSession and, if it differs, is forwarded to MainActivity by a local
 * broadcast. A notification click posts message 0 to MyApplication. The other callbacks have empty
 * bodies.
 */
package com.fenronia.bimo.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.util.UserSession;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的回调<br>
 * onReceiveClientId 接收 cid <br>
 */
public class GetuiIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Only a changed id is broadcast; TextUtils.equals treats two nulls as equal, so a null
        // stored id paired with a null new id sends nothing.
        String storedText = UserSession.getInstance().getClientId(context);
        if (!TextUtils.equals(storedText, clientId)) {
            // MainActivity's receiver listens for CLIENT_ID_ACTION, reads CLIENT_ID_KEY and passes
            // the id to its presenter's bindClientId.
            Intent intent = new Intent(MainActivity.CLIENT_ID_ACTION);
            intent.putExtra(MainActivity.CLIENT_ID_KEY, clientId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        // Only what = 0 is set; MyApplication.postMessage decides what that code triggers.
        Message msg = new Message();
        msg.what = 0;
        MyApplication.postMessage(msg);
    }

}
