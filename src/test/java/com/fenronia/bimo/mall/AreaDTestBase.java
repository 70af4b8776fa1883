package com.fenronia.bimo.mall;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * One stub server for the whole run (the app reads "bimo.server" when it builds its Retrofit), a
 * logged-in user, and waiting for the app's requests to come back on the main looper.
 */
public abstract class AreaDTestBase {

    protected static StubServer server;

    protected String userId = "1";

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("bimo.server", server.url());
        UserSession.getInstance().saveAddress(MyApplication.getInstance(), userId);
        UserPreferences.setVipDeadTime(MyApplication.getInstance(), 3600000);
    }

    /** Opens a screen as the system would; it is destroyed after the test (its dialogs go with it). */
    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected static JsonObject user(String id) {
        for (com.google.gson.JsonElement u : server.state().getAsJsonArray("users")) {
            if (id.equals(u.getAsJsonObject().get("userId").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    /** Runs the main looper (and the clock, for frames and posted delays) until the condition holds. */
    protected static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    protected static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
