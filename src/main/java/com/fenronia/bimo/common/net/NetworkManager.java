package com.fenronia.bimo.common.net;

import com.fenronia.bimo.MyApplication;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 网络请求管理: holds the app's one OkHttpClient (with its response cache), so that the screens can
 * cancel every running request and clear the cache.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private OkHttpClient client;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            File dir = new File(MyApplication.getInstance().getCacheDir(), "http");
            client = new OkHttpClient.Builder()
                    .cache(new Cache(dir, 10 * 1024 * 1024))
                    .build();
        }
        return client;
    }

    public void cancelAll() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    public void clearCache() {
        try {
            getClient().cache().evictAll();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
