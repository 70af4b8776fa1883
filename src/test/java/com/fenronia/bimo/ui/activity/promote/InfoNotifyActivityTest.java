/*
 * Tests the notice list against notices seeded per user. User 1 has three notices; tapping an
 * unread type-1 row marks it read here and on the server and starts its detail screen, while a
 * type-0 row is only marked read. User 2's single unread notice is cleared by "all read". For user
 * 3 the test adds 13 notices, expecting a first page of 10 and the other 3 appended on scroll,
 * with times on a 24-hour clock.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.adapter.promote.InfoNotifyAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The notice list: its own header, a tap that marks one read (and opens type-1 notices), "all
 * read", back, and pages appended.
 */
public class InfoNotifyActivityTest extends MainTabTestBase {

    private static RecyclerView list(InfoNotifyActivity screen) {
        return (RecyclerView) screen.findViewById(R.id.info_notify_recycler);
    }

    private static InfoNotifyAdapter notices(InfoNotifyActivity screen) {
        return (InfoNotifyAdapter) list(screen).getAdapter();
    }

    private static View row(InfoNotifyActivity screen, int position) {
        // Returns the row only while it is laid out, so it is used for rows on screen.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean readOnServer(String id) {
        // A stored isRead of "1" counts as read.
        return "1".equals(seeded("notices", "id", id).get("isRead").getAsString());
    }

    @Test
    public void tapMarksReadAndOpensDetail() {
        signIn("1", "13800000001", null);
        InfoNotifyActivity screen = open(InfoNotifyActivity.class, null);
        // Three laid-out rows means all of user 1's notices arrived.
        await("notices", () -> list(screen).getChildCount() == 3);
        assertTrue(screen.findViewById(R.id.icon_notify_all_read).isShown());
        assertEquals("系统维护通知", text(row(screen, 0), R.id.info_title));
        assertEquals("积分商城上新", text(row(screen, 1), R.id.info_title));

        // an unread notice of type 1: read on the server and here, and its detail opens
        row(screen, 1).performClick();
        // idle runs the click's main-looper work before the adapter item is read.
        idle();
        // The item flips to read here before the server check, which is awaited further down.
        assertEquals("1", notices(screen).getItem(1).getIsRead());
        InfoNotifyDetailActivity detail = openNext(screen, InfoNotifyDetailActivity.class);
        await("detail", () -> text(detail, R.id.update_title).equals("积分商城上新"));
        assertEquals("积分商城新增字帖和田字格本，快去兑换吧。", text(detail, R.id.update_content));
        // Formatted here with the same pattern and locale, so the expected time follows the test
        // machine's time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(1717286400000L),
                text(detail, R.id.update_time));
        // Notice id 2 is the one in row 1.
        await("read on server", () -> readOnServer("2"));

        // type 0 is only marked read
        row(screen, 0).performClick();
        await("type 0 read on server", () -> readOnServer("3"));
        // A type-0 tap starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen.getWindow().getDecorView(), R.id.info_notify_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushClickOpensTheListFromTheMainScreen() {
        signIn("1", "13800000001", null);
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isUpdate", false).putExtra("from_where_key", "from_notify_bar"));
        openNext(main, InfoNotifyActivity.class);
    }

    @Test
    public void allReadMarksEveryRow() {
        signIn("2", "13800000002", null);
        InfoNotifyActivity screen = open(InfoNotifyActivity.class, null);
        await("notices", () -> notices(screen).getItemCount() == 1);
        assertEquals("0", notices(screen).getItem(0).getIsRead());
        click(screen.getWindow().getDecorView(), R.id.icon_notify_all_read);
        await("all read", () -> "1".equals(notices(screen).getItem(0).getIsRead()));
        // Asserted without waiting: once the row shows read, the server is expected to have
        // recorded it.
        assertTrue(readOnServer("4"));
    }

    @Test
    public void pagesAreAppendedAndTimesUseTheDayClock() {
        Calendar afternoon = Calendar.getInstance();
        // set keeps the current milliseconds; the minute-level times shown ignore them.
        afternoon.set(2024, Calendar.JUNE, 3, 15, 30, 0);
        JsonArray all = server.state().getAsJsonArray("notices");
        for (int i = 0; i < 13; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("id", String.valueOf(100 + i));
            notice.addProperty("userId", "3");
            notice.addProperty("title", "通知" + i);
            notice.addProperty("content", "内容");
            notice.addProperty("noticeType", "0");
            // Each notice is one minute older: notice 0 at 15:30, notice 12 at 15:18, so newest
            // first means 通知0 comes first.
            notice.addProperty("noticeTime", afternoon.getTimeInMillis() - i * 60000L);
            notice.addProperty("isRead", "0");
            all.add(notice);
        }
        signIn("3", "13800000003", null);
        InfoNotifyActivity screen = open(InfoNotifyActivity.class, null);
        // Ten rows on the first load; scrolling to row 9, the last, brings the remaining 3.
        await("first page", () -> notices(screen).getItemCount() == 10);
        // 15:30 rather than 03:30 shows the 24-hour clock.
        assertEquals("2024-06-03 15:30", text(row(screen, 0), R.id.info_time));
        list(screen).scrollToPosition(9);
        await("second page", () -> notices(screen).getItemCount() == 13);
        assertEquals("通知0", notices(screen).getItem(0).getTitle());
        assertEquals("通知12", notices(screen).getItem(12).getTitle());
    }
}
