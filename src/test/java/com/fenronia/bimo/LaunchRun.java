/*
 * Follows the app's start-up chain in Robolectric: the launch intent gives the first screen, and
 * each screen's next started activity gives the following one, up to six screens. Between screens
 * the main looper is run on, and the visible text is collected depth-first, so the printout reads
 * in layout order. The last screen's decor view is drawn into a bitmap and saved. A stub server is
 * started only when no bimo.server is given, and only that server is stopped at the end.
 */
package com.fenronia.bimo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

/**
 * Starts the app in its host: the launcher (WelcomeActivity), then each screen it opens, printing the screen's
 * class and visible texts, and a PNG of the last one in target/launch.png. Not a test: run with
 * {@code mvn test -Dtest=LaunchRun}. Uses the server in -Dbimo.server, else one started here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchRun {

    @Test
    public void launch() throws Exception {
        StubServer server = null;
        if (System.getProperty("bimo.server") == null) {
            server = StubServer.start(0);
            System.setProperty("bimo.server", server.url());
        }
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        Activity screen = null;
        for (int step = 0; next != null && step < 6; step++) {
            // Each screen gets the intent that started it, so its extras reach it as they would on
            // a device.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // 40 rounds of 100 ms run 4 s of looper time. The 10 ms real sleeps give background
            // threads, such as network replies, time to post back.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("screen " + step + ": " + screen.getClass().getName() + texts);
            // This is null when the screen started nothing, which ends the loop early.
            next = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the last screen: target/launch.png");
        if (server != null) {
            server.stop();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view's children are skipped along with it, so only what a user could see is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
