/*
 * Runs MainActivity as user 1 against the stub server, with the session and preferences set before
 * each test so the trial is running and unpaid. Helpers open the screen with its extras and run
 * the main looper, find the one visible tab fragment in the pager, click tabs, and read which icon
 * a tab slot shows. The tests cover tabs and the back key, the trial timer and pay status,
 * quitting, the version check and download, push binding and notification clicks, the promotion
 * id, and that a stopped screen cancels only its own requests.
 */
package com.fenronia.bimo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenronia.bimo.ServerTestBase;
import com.fenronia.bimo.R;
import com.fenronia.bimo.common.update.AppUpgradeService;
import com.fenronia.bimo.receiver.GetuiIntentService;
import com.fenronia.bimo.ui.activity.login.LoginActivity;
import com.fenronia.bimo.ui.activity.login.SchoolSelectActivity;
import com.fenronia.bimo.ui.activity.promote.InfoNotifyActivity;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.fenronia.bimo.ui.fragment.CourseFragment;
import com.fenronia.bimo.ui.fragment.HomeFragment;
import com.fenronia.bimo.ui.fragment.MyFragment;
import com.fenronia.bimo.ui.fragment.StudyNoFragment;
import com.fenronia.bimo.ui.fragment.mall.MallFragment;
import com.fenronia.bimo.ui.fragment.promote.PromoteFragment;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen of a logged-in user (id 1): tabs, back, trial, version check, push, promotion id. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestBase {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Finishes any screens left over from an earlier test, so every test starts with an empty
        // stack.
        ActivityStack.getInstance().finishAll();
        // Empties what hasWord checks; the quit test expects it to be false again after quitting.
        UserSession.getInstance().clearWord();
        UserSession.getInstance().saveUserId(app, "1");
        UserSession.getInstance().setLoggedIn(app, true);
        UserPreferences.markFirstLoginDone(app);
        UserPreferences.setPayStatus(app, "no");
        // 600000 ms is ten minutes of trial, so the timer never ends the trial during a test
        // unless the test sets a shorter value.
        UserPreferences.setVipDeadTime(app, 600000);
    }

    private MainActivity open(String from, boolean isUpdate) {
        // from_where_key chooses the start path (from_notify_bar opens the notice list in the push
        // test), and isUpdate turns on the version check.
        Intent intent = new Intent(app, MainActivity.class).putExtra("from_where_key", from).putExtra("isUpdate", isUpdate);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs what the start posted, so the first tab shows and any startup requests begin.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the pager container count, and the assert fails if more than one
            // of them is visible.
            if (f.getId() == R.id.activity_main_viewpager && f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static Fragment click(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown(main);
    }

    private static int icon(MainActivity main, int slot) {
        LinearLayout item = (LinearLayout) ((LinearLayout) main.findViewById(R.id.main_ll_tab)).getChildAt(slot);
        // getCreatedFromResId gives the mipmap the tab icon was made from, which is how the
        // pressed and normal icons are told apart.
        return shadowOf(((ImageView) item.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeFirstThenEachTabAndBackGoesHomeThenExits() {
        MainActivity main = open("from_other", false);
        assertTrue(shown(main) instanceof HomeFragment);
        // Slot 0 shows the pressed home icon while home is the current tab.
        assertEquals(R.mipmap.bimo_after_study_press, icon(main, 0));

        assertTrue(click(main, R.id.main_tab_lesson) instanceof CourseFragment);
        assertEquals(R.mipmap.main_tab_lesson_pressed, icon(main, 1));
        assertEquals(R.mipmap.bimo_before_study_normal, icon(main, 0));
        // User 1 has no study profile, so the study tab shows StudyNoFragment.
        assertTrue("no profile", click(main, R.id.main_tab_study) instanceof StudyNoFragment);
        assertTrue(click(main, R.id.main_tab_mall) instanceof MallFragment);
        assertEquals(R.mipmap.icon_mall_checked, icon(main, 2));
        assertTrue(click(main, R.id.main_tab_promote) instanceof PromoteFragment);
        assertTrue(click(main, R.id.main_tab_my) instanceof MyFragment);
        assertEquals(R.mipmap.main_tab_my_normal, icon(main, 4));

        main.hideTabBar();
        assertEquals(View.GONE, main.findViewById(R.id.main_ll_tab).getVisibility());
        main.showTabBar();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_ll_tab).getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back from another tab returns to home, and onKeyDown reports the key as
        // handled.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // On home, back asks for a second press; the one after that finishes the screen.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCoursesTabDropsTheMallLikeEveryOtherTab() {
        MainActivity main = open("from_other", false);
        Fragment mall = click(main, R.id.main_tab_mall);
        assertTrue(click(main, R.id.main_tab_lesson) instanceof CourseFragment);
        assertFalse(mall.isAdded());
        // Returning to the mall creates a new fragment instead of reattaching the one that was
        // dropped.
        assertNotSame(mall, click(main, R.id.main_tab_mall));
    }

    @Test
    public void twoMainScreensEachReleaseTheirOwnHomeWatcher() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("from_where_key", "from_other").putExtra("isUpdate", false);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, intent).setup();
        first.pause().stop().destroy();
        second.pause().stop().destroy();
        // Each of the two screens listened for ACTION_CLOSE_SYSTEM_DIALOGS, and after both are
        // destroyed no receiver may remain, so each screen has to release its own.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
    }

    @Test
    public void trialRunOutFetchesThePayStatusAndPromptsTheTeachingFee() {
        // 20000 ms of trial left, against the 600000 from setUp.
        UserPreferences.setVipDeadTime(app, 20000);
        MainActivity main = open("from_other", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds in, the stored deadline has dropped to at most 10000 and no prompt has shown
        // yet.
        assertTrue(UserPreferences.getVipDeadTime(app) <= 10000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // After 21 seconds in all, the deadline stops at 0 rather than going below it, and the
        // pay-status request leads to the teaching-fee prompt.
        assertEquals(0, UserPreferences.getVipDeadTime(app));
        await("the teaching-fee prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("试用结束, 请到\"我的\"里面支付数据流量教学费", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent teach = shadowOf(main).getNextStartedActivity();
        assertEquals(TeachServiceActivity.class.getName(), teach.getComponent().getClassName());
        // The server still says unpaid, so isAgreed stays false even after the user goes to the
        // fee screen.
        assertFalse(UserSession.getInstance().isAgreed(app));
    }

    @Test
    public void aPaidUserHasNoTimerAndAnEndedTrialRefreshesThePayStatusOnStart() {
        UserPreferences.setPayStatus(app, "yes");
        UserPreferences.setVipDeadTime(app, 20000);
        open("from_other", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No countdown for a paid user: the deadline is still 20000 after three seconds.
        assertEquals("no timer counts it down", 20000, UserPreferences.getVipDeadTime(app));

        // Trial over and unpaid here; the server says paid (only a test may mark that).
        UserPreferences.setPayStatus(app, "no");
        UserPreferences.setVipDeadTime(app, 0);
        // markPaid changes the server's record, so the next start, which finds the trial at 0,
        // fetches a paid status.
        server.markPaid("1");
        open("from_other", false);
        await("the pay status", () -> UserSession.getInstance().isAgreed(app));
    }

    @Test
    public void vipExceededQuitClearsTheSessionAndOpensLogin() {
        MainActivity main = open("from_other", false);
        UserPreferences.setPassword(app, "123456");
        // Choosing quit clears the login flag, the stored word and the password, then starts login
        // and finishes the main screen.
        main.showQuitDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.quit).performClick();
        assertFalse(UserSession.getInstance().isLoggedIn(app));
        assertFalse(UserSession.getInstance().hasWord());
        assertTrue(UserPreferences.getPassword(app) == null || UserPreferences.getPassword(app).isEmpty());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerServerVersionStartsTheDownloadAndTheSameVersionDoesNot() throws Exception {
        open("from_other", true);
        // Gives the version request time to answer; while the stub's version is unchanged, no
        // upgrade service is started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(AppUpgradeService.class));

        // Raising the server's version to 99 makes the next start with isUpdate begin the
        // download.
        server.state().getAsJsonObject("version").addProperty("version", 99);
        open("from_other", true);
        Intent[] download = new Intent[1];
        // started empties the queue of started services as it reads, so the intent it finds is
        // kept in the array instead of being searched for again on every poll.
        await("the download", () -> download[0] != null || (download[0] = started(AppUpgradeService.class)) != null);
        assertEquals("https://api.app-server.example/version/download/app", download[0].getStringExtra("download_url"));
    }

    private Intent started(Class<?> service) {
        // Reads started services in order until one matches. Earlier non-matching ones are thrown
        // away, and null is returned once the queue is empty.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void pushClientIdIsBoundAndANotificationClickOpensTheNoticeList() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        open("from_other", false);
        Intent withId = started(GetuiIntentService.class);
        assertNotNull(withId);
        // Running the service's command is what sends the client id to the server, and the session
        // then stores the same id.
        Robolectric.buildService(GetuiIntentService.class, withId).create().startCommand(0, 1);
        await("the client id on the server", () -> user1().has("clientId"));
        String cid = user1().get("clientId").getAsString();
        await("the stored client id", () -> cid.equals(UserSession.getInstance().getClientId(app)));

        // A notification click with a null payload starts the splash in a new task with
        // from_notify_bar; the splash passes this on to the main screen, which opens the notice
        // list.
        new GetuiIntentService().onNotificationMessageClicked(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(MainFirstActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("from_notify_bar", splash.getStringExtra("from_where_key"));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MainFirstActivity first = Robolectric.buildActivity(MainFirstActivity.class, splash).setup().get();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals("from_notify_bar", main.getStringExtra("from_where_key"));
        MainActivity notified = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(InfoNotifyActivity.class.getName(), shadowOf(notified).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The same lookup as SignedInTestBase.user but fixed to id 1, because this class extends
     * ServerTestBase directly.
     */
    private JsonObject user1() {
        for (JsonElement e : server.state().getAsJsonArray("users")) {
            if ("1".equals(e.getAsJsonObject().get("userId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError();
    }

    @Test
    public void promotionIdIsAskedOnlyWhileNoneIsStored() {
        open("from_other", false);
        assertEquals("the stand-in has no install data", "", UserSession.getInstance().getPromotionId(app));
        try {
            // installed through user 2's promotion link: the id is stored, and kept on later starts
            com.sh.sdk.shareinstall.ShareInstall.setInstallData("{\"promotionId\":\"2\"}");
            open("from_other", false);
            assertEquals("2", UserSession.getInstance().getPromotionId(app));
            // A later start with different install data leaves the stored id at 2, so the id is
            // only asked for while none is stored.
            com.sh.sdk.shareinstall.ShareInstall.setInstallData("{\"promotionId\":\"3\"}");
            open("from_other", false);
            assertEquals("2", UserSession.getInstance().getPromotionId(app));
        } finally {
            // Cleared in finally so that install data cannot carry over into other tests.
            com.sh.sdk.shareinstall.ShareInstall.setInstallData(null);
        }
    }

    @Test
    public void aScreenThatStopsCancelsOnlyItsOwnRequests() {
        UserPreferences.setVipDeadTime(app, 0);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("from_where_key", "from_other")).setup();
        // With the trial at 0, the start shows a loading dialog; waiting for it to close means the
        // start's own requests have finished.
        await("the loading dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());

        // The school screen opens over the main screen, which stops while the provinces are on their way.
        main.pause();
        // The school screen is built between pause and stop, as when it opens over the main
        // screen; stopping the main screen must not cancel the school screen's province request.
        SchoolSelectActivity school = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        main.stop();
        await("the provinces", () -> {
            // The click is repeated on every poll because the list only opens once the provinces
            // have arrived.
            school.findViewById(R.id.province).performClick();
            return ShadowListPopupWindow.getLatestListPopupWindow() != null
                    && ShadowListPopupWindow.getLatestListPopupWindow().isShowing();
        });

        // Back from the fee screen after paying: the main screen's refresh outlives the fee screen.
        ActivityController<TeachServiceActivity> teach = Robolectric.buildActivity(TeachServiceActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        server.markPaid("1");
        teach.pause();
        // The main screen restarts before the fee screen stops and is destroyed, so the refresh
        // started on restart has to survive the fee screen's teardown.
        main.restart().resume();
        teach.stop().destroy();
        await("the paid status", () -> "yes".equals(UserPreferences.getPayStatus(app)));
    }
}
