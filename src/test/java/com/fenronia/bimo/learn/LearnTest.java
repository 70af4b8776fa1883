/*
 * Shared base for the learning-screen tests: before every test it stores user id "1" in
 * UserPreferences and keeps the application in app. Its static helpers advance the main looper,
 * bring a RecyclerView row into being, and read the next activity a screen started.
 */
package com.fenronia.bimo.learn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.ServerTestBase;
import com.fenronia.bimo.util.UserPreferences;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The learning screens against the stub server, as user 1 (unpaid) of its seed.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class LearnTest extends ServerTestBase {
    protected Application app;

    @Before
    public void logIn() {
        app = RuntimeEnvironment.getApplication();
        UserPreferences.saveUserId(app, "1");
    }

    protected static void idle(long millis) {
        // Runs the main looper's posted and delayed tasks that fall due within the given time, so
        // timed UI work finishes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at an adapter position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling only requests a layout; without this idle the holder is not bound yet,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent next(Activity activity) {
        // The shadow's list of started intents is consumed here, so a second call gives the
        // following intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
