package com.fenronia.bimo.learn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.util.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The learning screens against the stub server, as user 1 (unpaid) of its seed.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class LearnTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("bimo.server", server.url());
        app = RuntimeEnvironment.getApplication();
        UserPreferences.saveUserId(app, "1");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bimo.server");
    }

    /** Runs the main looper until the replies have arrived and done holds. */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("not reached", done.getAsBoolean());
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at an adapter position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
