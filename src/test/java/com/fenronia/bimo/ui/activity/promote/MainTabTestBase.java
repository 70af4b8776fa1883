/*
 * Gives the main-tab tests helpers over ServerTestBase. signIn writes the preferences a login
 * leaves behind; main then opens MainActivity with a login entity built from the stored id and
 * clicks a tab. shown finds the tab page on screen, and openNext opens whatever screen a previous
 * one started, with its intent. Unlike the form tests' helpers, open and click here end with idle,
 * which runs the main looper through 50 ms. seeded reads rows straight from the stub server's
 * state.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenronia.bimo.ServerTestBase;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.util.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The main screen with one of its tabs clicked, on a fresh stub server per test ("bimo.server" points
 * at it): a signed-in user, the tab pages and the screens they open the way the app opens them, and
 * waits on the main looper for the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainTabTestBase extends ServerTestBase {
    /** Signs in as a seeded user: the stored id, phone and profile login leaves behind. */
    protected static void signIn(String userId, String phone, String profileJson) {
        // With a null profileJson, no profile is stored, only the id and phone.
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.saveUserId(context, userId);
        UserPreferences.setPhoneNumber(context, phone);
        if (profileJson != null) {
            UserPreferences.saveUserInfo(context, new Gson().fromJson(profileJson, UserInfo.class));
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = launch(screen, intent);
        idle();
        return activity;
    }

    /** Opens the screen a previous one started, with the intent it started it with. */
    protected <T extends Activity> T openNext(Activity from, Class<T> screen) {
        // Takes and removes the started intent; a missing or different screen fails with what was
        // actually started.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + screen.getSimpleName() + " to open, got " + next);
        }
        return open(screen, next);
    }

    /** The main screen (as after login, no version check) with one of its tabs clicked. */
    protected MainActivity main(int tab) {
        Context context = RuntimeEnvironment.getApplication();
        // signIn must run first: the entity's userId is read back from the preferences it wrote.
        UserPreferences.saveLoginEntity(context, new Gson().fromJson("{\"userId\":\""
                + UserPreferences.getUserId(context) + "\"}", AccountData.class));
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class).putExtra("isUpdate", false));
        // tab is a view id, not an index; 0 leaves the default tab showing.
        if (tab != 0) {
            click(main.getWindow().getDecorView(), tab);
        }
        return main;
    }

    /** The tab page of that type the main screen shows. */
    protected static <F extends Fragment> F shown(MainActivity main, Class<F> type) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            // Pages of other tabs can stay in the fragment manager while hidden; only a visible
            // one counts.
            if (type.isInstance(page) && !page.isHidden()) {
                return type.cast(page);
            }
        }
        fail(type.getSimpleName() + " not shown");
        // Never reached after fail; present only because the method must return a value.
        return null;
    }

    protected static void idle() {
        // Moves the main looper's clock on by 50 ms and runs what falls due in that time; longer
        // delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Every text the screen shows, one after the other. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Unlike shownText, hidden views are included.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected JsonObject seeded(String table, String key, String value) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            // First row whose value matches wins; every row needs the key, or get returns null.
            if (value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }
}
