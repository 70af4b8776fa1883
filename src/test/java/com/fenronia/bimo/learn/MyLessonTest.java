/*
 * Tests MyLessonActivity, the list of watched lessons backed by the server's courseRecords.
 * Adapter position 0 is a search header, so lesson rows start at 1 and the item count is always
 * one more than the number of lessons. addLessons seeds extra records before a screen is built,
 * and text reads a TextView in a row. The tests cover resuming with the reported watch time,
 * loading ten lessons a page, searching by name, deleting in edit mode (with select-all reaching
 * pages loaded later), and a search that drops a selection.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.ui.activity.course.CourseVideoActivity;
import com.fenronia.bimo.ui.activity.user.MyLessonActivity;
import com.fenronia.bimo.ui.activity.user.MySearchActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My lessons (course/record/list, course/record/delete): resume, learn time, search, paging, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyLessonTest extends LearnTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aWatchedLessonResumesAndShowsTheTimeTheVideoReports() {
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_lesson);
        // the search header and the one lesson of the seed
        await("rows", () -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 1);
        assertEquals("微课·横的写法", text(row, R.id.tv_lesson_name));
        assertEquals("主讲老师: 李老师", text(row, R.id.tv_lesson_author));
        // 03:20 is the watch time stored for the seed's lesson.
        assertEquals("已看至03:20", text(row, R.id.tv_lesson_looked));

        row.performClick();
        Intent video = next(screen);
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("micro", ((CourseParams) video.getSerializableExtra("courseParams")).getCourseType());

        // The broadcast for courseId 1 updates that row's watch time; the row is fetched again
        // because the update can rebind a fresh holder.
        app.sendBroadcast(new Intent("com.fenronia.bimo.updateTime").putExtra("time", "07:15").putExtra("courseId", "1"));
        idle(10);
        assertEquals("已看至07:15", text(row(list, 1), R.id.tv_lesson_looked));
        // A reported time of 10:00 is shown as the finished label, not as a time.
        app.sendBroadcast(new Intent("com.fenronia.bimo.updateTime").putExtra("time", "10:00").putExtra("courseId", "1"));
        idle(10);
        assertEquals("已看完", text(row(list, 1), R.id.tv_lesson_looked));
    }

    /** Lessons 课2 to 课last of user 1, after the seed's one. */
    private void addLessons(int last) {
        // addLessons(12) adds records 102 to 112 for courses 2 to 12, which makes twelve lessons
        // together with the seed's one.
        for (int i = 2; i <= last; i++) {
            JsonObject r = new JsonObject();
            for (String[] kv : new String[][]{{"id", "" + (100 + i)}, {"userId", "1"}, {"courseId", "" + i}, {"courseType", "micro"},
                    {"courseName", "课" + i}, {"duration", "00:10:00"}, {"learnTime", "01:00"}}) {
                r.addProperty(kv[0], kv[1]);
            }
            // A time that rises with i gives every record a distinct time, so their order in the
            // list is fixed.
            r.addProperty("time", 1717200000000L + i);
            server.state().getAsJsonArray("courseRecords").add(r);
        }
    }

    @Test
    public void lessonsComeTenAPageAndSearchGoesByName() {
        addLessons(12);
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_lesson);
        // Twelve lessons: the first page holds ten, plus the header makes 11; scrolling to
        // position 10 asks for the next page, which brings 2 more for 13.
        await("first page", () -> list.getAdapter().getItemCount() == 11);
        row(list, 10);
        await("second page", () -> list.getAdapter().getItemCount() == 13);
        // Scrolling to the end again and idling must not add rows, because there is no third page.
        row(list, 12);
        idle(500);
        assertEquals(13, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.ll_search_hint).performClick();
        Intent search = next(screen);
        assertEquals(MySearchActivity.class.getName(), search.getComponent().getClassName());
        // The search text comes back as the search screen's result; "课1" matches only 课10, 课11 and
        // 课12, so 3 rows plus the header make 4.
        shadowOf(screen).receiveResult(search, MySearchActivity.RESULT_SEARCH, new Intent().putExtra("text", "课1"));
        // 课10, 课11 and 课12
        await("rows", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("课1", ((TextView) screen.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void editModeDeletesTheSelectedLessons() {
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_lesson);
        await("rows", () -> list.getAdapter().getItemCount() == 2);
        // Delete with nothing selected only shows a toast.
        screen.findViewById(R.id.btn_lesson_delete).performClick();
        assertEquals("请选择要删除的课程", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_lesson_edit).performClick();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.cb_item_select).getVisibility());
        // In edit mode a row click selects the row and opens nothing; with one lesson, that single
        // selection also checks the select-all box.
        row(list, 1).performClick();
        assertEquals("删除(1)", ((TextView) screen.findViewById(R.id.btn_lesson_delete)).getText().toString());
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.cb_lesson_select_all)).isChecked());
        assertEquals(null, next(screen));

        // The delete removes the record on the server, leaves only the header, and hides the edit
        // bar.
        screen.findViewById(R.id.btn_lesson_delete).performClick();
        await("rows", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, server.state().getAsJsonArray("courseRecords").size());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_lesson_edit_bar).getVisibility());
    }

    @Test
    public void allSelectedDeletesThePagesLoadedAfterToo() {
        addLessons(12);
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_lesson);
        await("first page", () -> list.getAdapter().getItemCount() == 11);
        screen.findViewById(R.id.tv_lesson_edit).performClick();
        // Select-all is turned on before the second page arrives, yet all twelve records on the
        // server must go, including the two loaded afterwards.
        screen.findViewById(R.id.cb_lesson_select_all).performClick();
        row(list, 10);
        await("second page", () -> list.getAdapter().getItemCount() == 13);

        screen.findViewById(R.id.btn_lesson_delete).performClick();
        await("deleted", () -> server.state().getAsJsonArray("courseRecords").size() == 0);
    }

    @Test
    public void aSearchLeavesNoSelectionOfTheRowsItReplaced() {
        // Two lessons plus the header make three rows; their order is not assumed, so seeded picks
        // the position of the seed's lesson.
        addLessons(2);
        MyLessonActivity screen = Robolectric.buildActivity(MyLessonActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_lesson);
        await("rows", () -> list.getAdapter().getItemCount() == 3);
        screen.findViewById(R.id.tv_lesson_edit).performClick();
        int seeded = "课2".equals(text(row(list, 1), R.id.tv_lesson_name)) ? 2 : 1;
        row(list, seeded).performClick();

        row(list, 0).findViewById(R.id.ll_search_hint).performClick();
        // The search for 课2 replaces the rows, so the selected seed row is no longer there, and
        // delete finds nothing to remove and leaves both server records.
        shadowOf(screen).receiveResult(next(screen), MySearchActivity.RESULT_SEARCH, new Intent().putExtra("text", "课2"));
        await("rows", () -> list.getAdapter().getItemCount() == 2);
        screen.findViewById(R.id.btn_lesson_delete).performClick();
        idle(500);
        assertEquals("请选择要删除的课程", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().getAsJsonArray("courseRecords").size());
    }
}
