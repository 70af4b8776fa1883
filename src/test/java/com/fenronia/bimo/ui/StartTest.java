/*
 * Walks through the launch screens, moving the main looper's clock by hand. Welcome hands over to
 * the splash, the splash goes to the guide or straight to login or main, and the guide's last page
 * opens the gift pack. next asserts the class of the next started activity and returns its intent,
 * so the following screen can be built from it. The two test screens are checked for the signed
 * dialog and the splash layout.
 */
package com.fenronia.bimo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.Main4Activity;
import com.fenronia.bimo.ui.activity.login.LoginActivity;
import com.fenronia.bimo.ui.dialog.GiftPackDialog;
import com.fenronia.bimo.ui.dialog.SignedDialog;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Launch: welcome, splash, guide and its gift pack; the two test screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Moves the main looper's clock forward and runs whatever falls due, so delays can be pinned
     * to the millisecond.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunShowsWelcomeThenTheSplashThreeSecondsThenTheGuide() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Nothing has started at 700 ms and the splash has started at 800, so the welcome delay
        // lies between the two.
        idle(700);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idle(100);
        Intent intent = next(welcome, MainFirstActivity.class);
        assertEquals("from_other", intent.getStringExtra("from_where_key"));
        assertTrue(welcome.isFinishing());

        MainFirstActivity splash = Robolectric.buildActivity(MainFirstActivity.class, intent).setup().get();
        // Nothing at 2900 ms and the guide at 3000, which pins the splash's three seconds.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        // The splash clears the first-run flag, so later runs skip the guide.
        assertFalse(UserPreferences.isFirstLogin(splash));
    }

    @Test
    public void theStartButtonSkipsTheWaitAndLaterRunsGoToLoginOrMain() {
        Context app = RuntimeEnvironment.getApplication();
        Intent fromOther = new Intent(app, MainFirstActivity.class).putExtra("from_where_key", "from_other");
        MainFirstActivity first = Robolectric.buildActivity(MainFirstActivity.class, fromOther).setup().get();
        // On a first run, the start button goes to the guide at once instead of waiting.
        first.findViewById(R.id.btn_start_view).performClick();
        next(first, GuideActivity.class);

        // Later runs jump at once: nobody logged in -> login, a user -> the main screen.
        MainFirstActivity out = Robolectric.buildActivity(MainFirstActivity.class, fromOther).setup().get();
        next(out, LoginActivity.class);

        UserSession.getInstance().setLoggedIn(app, true);
        MainFirstActivity in = Robolectric.buildActivity(MainFirstActivity.class, fromOther).setup().get();
        Intent main = next(in, MainActivity.class);
        assertEquals("from_other", main.getStringExtra("from_where_key"));
        // The main screen is started with isUpdate true, so it checks for a newer version.
        assertTrue(main.getBooleanExtra("isUpdate", false));
    }

    private static void tap(ViewPager pager, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap that the pager passes on to
        // its page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void guidePagesFourImagesAndTheGiftZoneOfTheLastLeadsToRegisterOrLogin() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_container);
        assertEquals(4, pager.getAdapter().getCount());
        // 10 px past the x156 and y450 dimensions lies inside the gift zone, while 20 px higher
        // (y450 − 10) lies outside it.
        float x = guide.getResources().getDimension(R.dimen.x156) + 10;
        float y = guide.getResources().getDimension(R.dimen.y450) + 10;

        tap(pager, x, y);
        assertNull("not on the first page", ShadowDialog.getLatestDialog());
        // Jumps to the last of the four pages without animation, so the next tap lands on it at
        // once.
        pager.setCurrentItem(3, false);
        tap(pager, x, y - 20);
        assertNull("not outside the zone", ShadowDialog.getLatestDialog());

        tap(pager, x, y);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftPackDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.gift_pack_title)).getText().toString().contains("大礼包"));
        // Both of the gift pack's buttons lead to the login screen.
        dialog.findViewById(R.id.go_to_regist).performClick();
        next(guide, LoginActivity.class);
        dialog.findViewById(R.id.has_registed).performClick();
        next(guide, LoginActivity.class);
    }

    @Test
    public void testScreensShowTheSignedDialogAndTheSplashLayout() {
        // Main4Activity shows the signed dialog as soon as it starts.
        Robolectric.setupActivity(Main4Activity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignedDialog && dialog.isShowing());
        assertEquals("已签到", ((TextView) dialog.findViewById(R.id.prompt_title)).getText().toString());

        TestUiActivity ui = Robolectric.setupActivity(TestUiActivity.class);
        assertTrue(ui.findViewById(R.id.btn_start_view).isShown());
    }
}
