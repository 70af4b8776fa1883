/*
 * Builds one OkHttpClient lazily and hands it to every caller; cancelAll and clearCache act on
 * that same client.
 */
package com.fenronia.bimo.common.net;

import com.fenronia.bimo.MyApplication;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 网络请求管理: holds the app's base OkHttpClient (with its response cache), so that the screens can
 * cancel the requests made on it and clear the cache.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private OkHttpClient client;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * The client every service is built on (ActivityRegistry derives its own from it, sharing its
     * cache but not its dispatcher); the cache lives in the app's cache dir.
     */
    public synchronized OkHttpClient getClient() {
        // synchronized keeps two threads from building two clients.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // If the application does not exist yet, the client is built without a cache. Because
            // it is built only once, it then stays that way for good.
            if (MyApplication.getInstance() != null) {
                // 10 * 1024 * 1024 = 10,485,760 bytes, kept in the http folder of the cache dir.
                builder.cache(new Cache(new File(MyApplication.getInstance().getCacheDir(), "http"), 10 * 1024 * 1024));
            }
            client = builder.build();
        }
        return client;
    }

    public void cancelAll() {
        // Nothing is cancelled when no client was ever built.
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    public void clearCache() {
        try {
            // getClient builds the client if needed. The cache is null only when the client was
            // built before the application existed.
            if (getClient().cache() != null) {
                getClient().cache().evictAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
