/*
 * Central networking object. It holds one OkHttpClient derived from the shared NetworkManager
 * client, Retrofit builders bound to that client, and a per-Activity registry of calls.
 * Repositories get services from createApi or newBuilder, and callbacks of enqueued calls are
 * posted to the main thread. Screens register their calls and unregister on exit to cancel
 * whatever is still running; register and unregister are synchronized on the instance.
 */
package com.fenronia.bimo.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenronia.bimo.common.net.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求单例: builds the Retrofit services and keeps, per Activity class, the calls started for
 * it, so that unregister can cancel them when the Activity goes away.
 * <p>
 * The server address is the System property "bimo.server" (default "http://127.0.0.1:8080/"),
 * read only in {@link #server()}. Every request, whatever host its URL names, is sent to that
 * server's scheme, host and port.
 */
public class ActivityRegistry {

    /**
     * Created when the class loads. The private constructor keeps this the only instance.
     */
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    // Its own dispatcher: a screen's calls are cancelled only by its own unregister.
    private final OkHttpClient client = NetworkManager.getInstance().getClient().newBuilder()
            .dispatcher(new Dispatcher())
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(toServer(chain.request().url())).build()))
            .build();

    /**
     * Posts every Retrofit callback to the main looper, so enqueue callbacks can touch views
     * directly. A new Handler is created for each callback.
     */
    private final Executor mainThread = command -> new Handler(Looper.getMainLooper()).post(command);

    /**
     * Maps an Activity class name to the calls started for it. It is touched only inside the
     * synchronized methods.
     */
    private final Map<String, List<Call<?>>> calls = new HashMap<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    private static HttpUrl server() {
        // Read on every call, so changing the property affects later requests as well as later
        // builders. A malformed value makes HttpUrl.get throw.
        return HttpUrl.get(System.getProperty("bimo.server", "http://127.0.0.1:8080/"));
    }

    private static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = server();
        // Path, query and fragment come from the original URL; only scheme, host and port are
        // replaced. For example, an https URL on port 443 becomes http on port 8080 with the same
        // path.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * The address a URL named in the code (such as a download URL) really has: the same path on
     * the server.
     */
    public String serverUrl(String url) {
        return toServer(HttpUrl.get(url)).toString();
    }

    public Builder newBuilder() {
        return new Builder();
    }

    /**
     * The given call adapter is consulted before Retrofit's built-in ones.
     */
    public Builder withCallAdapter(CallAdapter.Factory factory) {
        return new Builder().addFactory(factory);
    }

    /**
     * Builds a new Retrofit for every call, with Gson as the only converter.
     */
    public <T> T createApi(Class<T> service) {
        return new Builder().create(service);
    }

    public <T> T create(Class<T> service) {
        return new Builder().create(service);
    }

    /**
     * Keyed by class name, so all live instances of one Activity class share a list, and
     * unregistering one cancels the calls of the others as well.
     */
    public synchronized void register(Class<? extends Activity> activity, Call<?> call) {
        List<Call<?>> list = calls.get(activity.getName());
        if (list == null) {
            list = new ArrayList<>();
            calls.put(activity.getName(), list);
        }
        list.add(call);
    }

    public void addCall(Class<? extends Activity> activity, Call<?> call) {
        register(activity, call);
    }

    /**
     * Cancels every call started for that Activity class.
     */
    public synchronized void unregister(Class<?> activity) {
        // The list is removed before its calls are cancelled, so calls registered later start a
        // new list. An unknown class does nothing.
        List<Call<?>> list = calls.remove(activity.getName());
        if (list != null) {
            for (Call<?> call : list) {
                call.cancel();
            }
        }
    }

    /**
     * One service's Retrofit: the server as base URL, the added factories first, then Gson.
     */
    public class Builder {
        /**
         * Each Builder wraps its own Retrofit.Builder, with the base URL read from server() at
         * construction; baseUrl can still override it.
         */
        private final Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(server()).client(client).callbackExecutor(mainThread);

        public Builder baseUrl(String url) {
            builder.baseUrl(url);
            return this;
        }

        /**
         * Overloads are chosen by the argument's static type: a converter factory goes to the
         * converter list, a call adapter factory to the adapter list.
         */
        public Builder addFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public Builder addFactory(CallAdapter.Factory factory) {
            builder.addCallAdapterFactory(factory);
            return this;
        }

        public Builder setConverterFactory(Converter.Factory factory) {
            return addFactory(factory);
        }

        public <T> T create(Class<T> service) {
            // Gson is appended last, so factories added earlier are asked first and Gson handles
            // any type they decline.
            return builder.addConverterFactory(GsonConverterFactory.create()).build().create(service);
        }

        public <T> T createService(Class<T> service) {
            return create(service);
        }

        public <T> T createApi(Class<T> service) {
            return create(service);
        }
    }
}
