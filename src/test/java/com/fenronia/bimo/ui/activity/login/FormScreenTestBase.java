/*
 * Gives the login-area tests static helpers over ServerTestBase. open launches and settles a
 * screen; type and pick fill its fields; awaitToast and awaitStarted wait for what the app
 * answers. awaitToast clears the seen toasts after a match, and awaitStarted removes the intent it
 * returns, so successive calls in one test each see only what came after the previous one.
 * userByPhone reads the stub server's state, letting a test check what a flow stored.
 */
package com.fenronia.bimo.ui.activity.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenronia.bimo.ServerTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens with forms, on a fresh stub server for each test (the app's "bimo.server" points at it):
 * typing, clicking and picking in them, the waits for their toasts and next screens, and the lookups
 * the login, registration and profile screen tests share.
 */
public abstract class FormScreenTestBase extends ServerTestBase {
    protected static <T extends Activity> T open(Class<T> screen) {
        // A null intent, for screens that need no extras.
        return open(screen, null);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = launch(screen, intent);
        // settle runs before the screen is returned, so a test starts typing on a screen past its
        // launch.
        settle();
        return activity;
    }

    /** Waits for a toast with that text; the toasts seen so far are then forgotten. */
    protected static void awaitToast(String text) {
        await("toast " + text, () -> ShadowToast.showedToast(text));
        // The reset stops a later awaitToast with the same text from matching this toast again.
        ShadowToast.reset();
    }

    /** The next screen the activity started, once it has started one. */
    protected static Intent awaitStarted(Activity activity) {
        // peek waits without consuming; the get then removes the intent, so the next awaitStarted
        // sees only a later start.
        await("a started screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setText runs the field's text watchers, which is how login's button turns on once both
     * fields are filled.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens a drop-down field (once its list has rows) and picks a row. */
    protected static void pick(View dropDown, int row) {
        // The click is repeated on every check, because a list with no rows yet may open no popup
        // on an earlier click.
        await("rows to pick from", () -> {
            dropDown.performClick();
            return ShadowListPopupWindow.getLatestListPopupWindow() != null
                    && ShadowListPopupWindow.getLatestListPopupWindow().isShowing();
        });
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // A row view from the adapter goes to performItemClick, firing the item listener as a tap
        // would; the position doubles as the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    /** Every text the screen shows, title bar included. */
    protected static String shownText(View view) {
        StringBuilder all = new StringBuilder();
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                all.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    all.append(shownText(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    protected static String shownText(Activity activity) {
        // Starting at the decor view is what takes in the title bar.
        return shownText(activity.getWindow().getDecorView());
    }

    /** The server's stored user with that phone, or null. */
    protected JsonObject userByPhone(String phone) {
        // The first user whose phone matches exactly wins; a phone with surrounding spaces never
        // matches a stored trimmed one.
        for (JsonElement user : server.state().getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().get("phone").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}
