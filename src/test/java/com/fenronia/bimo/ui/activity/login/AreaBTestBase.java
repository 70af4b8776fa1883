package com.fenronia.bimo.ui.activity.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenronia.bimo.ServerTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A fresh stub server for each test (the app's "bimo.server" points at it), and the waits and
 * lookups the login, registration and profile screen tests share.
 */
public abstract class AreaBTestBase extends ServerTestBase {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The screens a test opened end as they would on a device, so nothing of theirs outlives it. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by its own code
            }
        }
        opened.clear();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Waits for a toast with that text; the toasts seen so far are then forgotten. */
    protected static void awaitToast(String text) {
        await("toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The next screen the activity started, once it has started one. */
    protected static Intent awaitStarted(Activity activity) {
        await("a started screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Opens a drop-down field (once its list has rows) and picks a row. */
    protected static void pick(View dropDown, int row) {
        await("rows to pick from", () -> {
            dropDown.performClick();
            return ShadowListPopupWindow.getLatestListPopupWindow() != null
                    && ShadowListPopupWindow.getLatestListPopupWindow().isShowing();
        });
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    /** Every text the screen shows, title bar included. */
    protected static String shownText(View view) {
        StringBuilder all = new StringBuilder();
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
        return shownText(activity.getWindow().getDecorView());
    }

    /** The server's stored user with that phone, or null. */
    protected JsonObject userByPhone(String phone) {
        for (JsonElement user : server.state().getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().get("phone").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }
}
