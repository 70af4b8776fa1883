/*
 * Keeps the single application object for static access and runs one VIP trial countdown that
 * writes the time left to UserPreferences each second. It also owns a main-thread Handler that
 * takes messages posted from anywhere. The instance and the handler are set in onCreate, so
 * getInstance, startTrialTimer and postMessage all rely on the application having been created.
 * When the trial ends, the main screen is found through ActivityStack and told. LeakWatcher is one
 * shared, static list of weak references, checked each time a screen is destroyed.
 */
package com.fenronia.bimo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.MainFirstActivity;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用入口
 * <p>
 * Holds the application context, the VIP trial timer and the handler that push messages
 * are posted to.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate and null before that, which NetworkManager checks for before using it.
     */
    private static MyApplication instance;
    private static CountDownTimer trialTimer;
    private static Handler messageHandler;
    private static final LeakWatcher leakWatcher = new LeakWatcher();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so messages posted from any thread are handled on the UI
        // thread by handleMessage.
        messageHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    public static Context getInstance() {
        return instance;
    }

    /**
     * 启动试用计时器: counts the trial down from the given milliseconds and keeps the time left
     * in UserPreferences vipDeadTime.
     */
    public static void startTrialTimer(long millis) {
        // Stops the running trial, if any, before the new one starts, so the single static field
        // always holds the one timer writing vipDeadTime.
        getTrialTimer().cancel();
        // Ticks every 1000 ms. For example, startTrialTimer(300000) stores a value falling by
        // about 1000 each second, then onFinish stores 0.
        trialTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                UserPreferences.setVipDeadTime(instance, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                UserPreferences.setVipDeadTime(instance, 0);
                // 试用结束: the main screen fetches the pay status and prompts an unpaid user
                Activity main = ActivityStack.getInstance().findActivity(MainActivity.class);
                // Null when no MainActivity is in the stack; then the end of the trial is only
                // recorded in the preferences.
                if (main != null) {
                    ((MainActivity) main).onTrialOver();
                }
            }
        }.start();
    }

    public static CountDownTimer getTrialTimer() {
        if (trialTimer == null) {
            // No trial started yet: a timer that never runs, so that cancel() always has one.
            trialTimer = new CountDownTimer(0, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                }
            };
        }
        return trialTimer;
    }

    public static void postMessage(Message message) {
        // Needs onCreate to have run, because messageHandler is null before it.
        messageHandler.sendMessage(message);
    }

    private boolean handleMessage(Message message) {
        // what 0 is the only code handled here. Returning false for any other code lets the
        // Handler fall back to its own handleMessage.
        if (message.what == 0) {
            // 通知栏点击: the splash from the notification bar, then the notice list
            MainFirstActivity.startFromNotifyBar(this);
            return true;
        }
        return false;
    }

    public static LeakWatcher getLeakWatcher(Context context) {
        return leakWatcher;
    }

    /**
     * Watches screens after they are destroyed and logs those that are still reachable.
     */
    public static class LeakWatcher {
        private final List<WeakReference<Object>> watched = new ArrayList<>();

        public void watch(Object object) {
            // Only a weak reference is kept, so watching an object never keeps it alive.
            watched.add(new WeakReference<>(object));
        }

        public void onActivityDestroyed(Activity activity) {
            // Cleared references are dropped during the loop through the iterator itself, so the
            // list can shrink while it is walked.
            for (Iterator<WeakReference<Object>> it = watched.iterator(); it.hasNext(); ) {
                Object object = it.next().get();
                if (object == null) {
                    it.remove();
                } else if (object != activity && object instanceof Activity
                        && ((Activity) object).isDestroyed()) {
                    // An Activity that reports isDestroyed but can still be reached through its
                    // weak reference has not been collected. The activity being destroyed right
                    // now is skipped.
                    Log.w("MyApplication", "still reachable after destroy: " + object);
                }
            }
        }
    }
}
