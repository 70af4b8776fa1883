/*
 * Calls its single listener whenever a connectivity broadcast arrives while the active network is
 * connected; it reports connection only, never loss.
 */
package com.fenronia.bimo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives CONNECTIVITY_ACTION and tells its listener each time the device has a connected
 * network.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private OnNetworkConnectedListener listener;

    public interface OnNetworkConnectedListener {
        void onNetWorkConnected();
    }

    public void setOnNetworkConnectedListener(OnNetworkConnectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener there is nothing to tell, so the system service is not even looked
        // up.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end with no call.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onNetWorkConnected();
        }
    }
}
