/*
 * Exercises the points screens against the test server's state for user 1. MyIntegralActivity
 * shows the learning and promotion summaries and routes to the list, mall, sign and withdraw
 * screens, while the two list activities page through the server's logs. Tests add logs to the
 * server state before opening a screen, so the screen's first fetch already sees them. The time
 * helper reads a row's time from either a RecyclerView or the summary LinearLayout, and logs
 * counts user 1's entries to compare with what the lists load.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.vip.MyIntegralActivity;
import com.fenronia.bimo.ui.activity.vip.PromoteIntegralListActivity;
import com.fenronia.bimo.ui.activity.vip.StudyIntegralListActivity;
import com.fenronia.bimo.ui.activity.vip.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * My points: the learning and promotion summaries, their full lists, and the buttons that leave.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends SignedInTestBase {

    private MyIntegralActivity open() {
        return open(MyIntegralActivity.class);
    }

    @Test
    public void learningTabShowsTheBalanceAndThreeRowsAndGoExchangeReturnsOk() {
        MyIntegralActivity a = open();
        // The server value may be a double, so a trailing .0 is cut off (120.0 becomes 120) to
        // match how the screen shows it.
        String balance = user("1").get("integral").getAsString().replaceAll("\\.0$", "");
        await("balance", () -> text(a, R.id.ammount_study_integral).equals(balance));
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.integral_record);
        // The layout holds three log rows plus a fourth child, the one that opens the full
        // learning list.
        assertEquals(4, rows.getChildCount());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.integral_title)).getText().toString().endsWith("积分"));

        click(rows.getChildAt(3));
        assertEquals(StudyIntegralListActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Going to exchange finishes with RESULT_OK, which the next test shows MainActivity
        // turning into the mall tab.
        click(a, R.id.to_exchange);
        ShadowActivity shadow = Shadows.shadowOf(a);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void goExchangeFromTheMyTabOpensTheMallTab() {
        MainActivity main = open(MainActivity.class);
        main.selectMyTab();
        settle();
        click(main, R.id.my_integral);
        // The my tab starts the points screen for a result; the test opens that screen from the
        // same intent and feeds its result code back to MainActivity by hand.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
        MyIntegralActivity a = open(MyIntegralActivity.class, started.intent);
        click(a, R.id.to_exchange);
        Shadows.shadowOf(main).receiveResult(started.intent, Shadows.shadowOf(a).getResultCode(), null);
        await("mall tab", () -> main.findViewById(R.id.product_recycler) != null && main.findViewById(R.id.product_recycler).isShown());
    }

    @Test
    public void goSignClosesWithoutAResult() {
        MyIntegralActivity a = open();
        // Waiting for a non-zero balance makes sure the screen has loaded before the button is
        // clicked.
        await("balance", () -> !text(a, R.id.ammount_study_integral).equals("0"));
        click(a, R.id.to_sign);
        assertTrue(a.isFinishing());
        // Sign closes with RESULT_CANCELED, unlike exchange, so the caller gets no request to show
        // the mall.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(a).getResultCode());
    }

    @Test
    public void promotionTabShowsItsBalanceAndOpensWithdraw() {
        MyIntegralActivity a = open();
        click(a, R.id.generalize_integral);
        // The promotion balance is compared to the server's fraction as a plain string, with no .0
        // stripping.
        await("promotion balance", () -> a.findViewById(R.id.promote_integral_count).isShown()
                && text(a, R.id.promote_integral_count).equals(user("1").get("fraction").getAsString()));
        click(a, R.id.to_withdraw);
        assertEquals(WithdrawActivity.class.getName(),
                Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullListsPageTheServerLogs() {
        // Ten extra logs make more than one page of ten, so scrolling to the last loaded row must
        // fetch the next page.
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject log = new com.google.gson.JsonObject();
            log.addProperty("userId", "1");
            log.addProperty("status", "签到积分");
            // Adding i gives each log its own time.
            log.addProperty("time", 1717200000000L + i);
            log.addProperty("num", "+10");
            server.state().getAsJsonArray("integralLogs").add(log);
        }
        StudyIntegralListActivity study = open(StudyIntegralListActivity.class);
        RecyclerView list = (RecyclerView) study.findViewById(R.id.recyclerview);
        await("study logs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // The total after appending must equal every log of user 1, as counted by logs.
        await("second page appended", () -> list.getAdapter().getItemCount() == logs("integralLogs"));
        PromoteIntegralListActivity promote = open(PromoteIntegralListActivity.class);
        RecyclerView list2 = (RecyclerView) promote.findViewById(R.id.recyclerview);
        await("promotion logs", () -> list2.getAdapter() != null && list2.getAdapter().getItemCount() > 0);
        assertEquals(logs("promotionLogs"), list2.getAdapter().getItemCount());
    }

    @Test
    public void pointsListsShowAfternoonTimesOnTheTwentyFourHourClock() {
        for (String kind : new String[] {"integralLogs", "promotionLogs"}) {
            com.google.gson.JsonObject log = new com.google.gson.JsonObject();
            log.addProperty("userId", "1");
            log.addProperty("status", "签到积分");
            log.addProperty("userName", "助学奖励");
            // GregorianCalendar counts months from 0, and the hour of 15 is chosen so that a
            // 12-hour pattern would show 03 and fail.
            log.addProperty("time", new java.util.GregorianCalendar(2030, 0, 1, 15, 30).getTimeInMillis());
            log.addProperty("num", "+10");
            server.state().getAsJsonArray(kind).add(log);
        }
        // The summary rows and both full lists must all format the hour as 15.
        String afternoon = "2030-01-01 15:30:00";
        MyIntegralActivity a = open();
        await("learning rows", () -> afternoon.equals(time(a.findViewById(R.id.integral_record), 0)));
        click(a, R.id.generalize_integral);
        await("promotion rows", () -> afternoon.equals(time(a.findViewById(R.id.promote_integral_record), 0)));
        RecyclerView study = (RecyclerView) open(StudyIntegralListActivity.class).findViewById(R.id.recyclerview);
        await("study list", () -> study.getAdapter() != null && study.getAdapter().getItemCount() > 0);
        // Settling binds row 0 before its view holder is read.
        settle();
        assertEquals(afternoon, time(study, 0));
        RecyclerView promote = (RecyclerView) open(PromoteIntegralListActivity.class).findViewById(R.id.recyclerview);
        await("promotion list", () -> promote.getAdapter() != null && promote.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(afternoon, time(promote, 0));
    }

    /**
     * Reads the sign_time text of one row; for the summary layout, a missing child gives null,
     * which keeps the await waiting.
     */
    private static String time(android.view.View list, int row) {
        android.view.View item = list instanceof RecyclerView ? ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView
                : ((LinearLayout) list).getChildAt(row);
        return item == null ? null : ((TextView) item.findViewById(R.id.sign_time)).getText().toString();
    }

    /**
     * Counts the server entries of the given kind that belong to user 1.
     */
    private int logs(String kind) {
        int n = 0;
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray(kind)) {
            n += "1".equals(e.getAsJsonObject().get("userId").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
