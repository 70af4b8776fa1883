/*
 * Each test gets its own stub server on a free port (start(0)). The bimo.server property points
 * the app at that server until the property is cleared after the test. Screens go through launch
 * so that closeScreens can end them before the server stops. settle, click and await drive the
 * main looper; await also sleeps in real time so that replies from other threads can post back.
 */
package com.fenronia.bimo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * A fresh stub server for each test, with the app's server setting ("bimo.server") pointed at it; the
 * screens a test launches, ended after it; and the waits, clicks and dialog look-up the screen tests share.
 */
public abstract class ServerTestBase {
    /**
     * Static and shared by all tests in the JVM; closeScreens empties it after each test.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("bimo.server", server.url());
    }

    @After
    public void stopServer() {
        closeScreens();
        server.stop();
        // Cleared so that a later test without its own server does not reach this stopped one.
        System.clearProperty("bimo.server");
    }

    /** Sets up a screen as the system would; it ends after the test, its dialogs with it. */
    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Recorded before setup, so a screen whose setup throws is still ended after the test.
        launched.add(controller);
        return controller.setup().get();
    }

    /** The screens a test launched end as they would on a device, so nothing of theirs outlives it. */
    private static void closeScreens() {
        for (ActivityController<?> screen : launched) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by its own code
            }
        }
        launched.clear();
    }

    /** Runs the main looper and the clock on for half a second: what a click or a new screen posted runs. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The dialog on show, or null. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the main looper until the condition holds, for 15 seconds at most; a state already reached is not run past. */
    protected static void await(String what, BooleanSupplier done) {
        // The deadline is wall-clock time. That allows at most about 1500 rounds of 10 ms sleep,
        // and each round runs 50 ms of looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wrapped so that an interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
