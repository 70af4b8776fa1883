/*
 * Gives each test a signed-in user before it runs. logIn stores the user id and a trial deadline
 * through the app's session and preferences, and open launches screens through the inherited
 * launch. After each test, settleBeforeClosing runs the work the screens posted. The helpers read
 * user records from the stub server's state, and they read the texts shown by views, dialogs and
 * the latest toast.
 */
package com.fenronia.bimo.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenronia.bimo.MyApplication;
import com.fenronia.bimo.ServerTestBase;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-in user on the fresh stub server of each test, the screens opened as the system would, and
 * the texts and dialogs they show.
 */
public abstract class SignedInTestBase extends ServerTestBase {

    /**
     * Subclasses may change this and then call logIn again, as WithdrawTest does for user 2;
     * user(userId) then finds whichever id is current.
     */
    protected String userId = "1";

    @Before
    public void logIn() {
        UserSession.getInstance().saveUserId(MyApplication.getInstance(), userId);
        // The main screen counts this down in milliseconds (MainScreenTest sees 20000 fall to at
        // most 10000 after ten seconds), so 3600000 leaves an hour of trial, far longer than any
        // test runs.
        UserPreferences.setVipDeadTime(MyApplication.getInstance(), 3600000);
    }

    /** Opens a screen as the system would; it is destroyed after the test (its dialogs go with it). */
    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /**
     * The one-argument form passes a null intent, and launch is given it as is.
     */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        return launch(screen, intent);
    }

    /** What the screens posted runs before they are closed. */
    @After
    public void settleBeforeClosing() {
        settle();
    }

    /**
     * Scans the users array in the stub server's state, comparing userId as a string. If no entry
     * has the id, the test fails with an AssertionError instead of getting null.
     */
    protected JsonObject user(String id) {
        for (com.google.gson.JsonElement u : server.state().getAsJsonArray("users")) {
            if (id.equals(u.getAsJsonObject().get("userId").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    /**
     * Casts the view to TextView, so an id of any other kind of view throws ClassCastException;
     * EditText fields work because EditText extends TextView.
     */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is seen, so tests either reset ShadowToast first, as
     * WithdrawTest.confirm does, or compare right after each action.
     */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
