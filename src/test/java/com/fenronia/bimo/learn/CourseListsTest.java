/*
 * Opens each course list against the stub server's course data and drives it as a user would. The
 * test touches the last row with row(list, n) before waiting for the next page. Waiting and then
 * idling for 500 ms checks that no further page comes. Clicks are checked by the toast and by
 * next(screen), the activity the click started, which is null when the pay gate stops it.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.ui.activity.course.CourseVideoActivity;
import com.fenronia.bimo.ui.activity.course.HardPenListActivity;
import com.fenronia.bimo.ui.activity.course.LogiciansListActivity;
import com.fenronia.bimo.ui.activity.course.MicroListActivity;
import com.fenronia.bimo.ui.activity.course.RealtimeListAcitivity;
import com.fenronia.bimo.ui.activity.user.MySearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The course lists (course/list, hardpen/getGradeList): paging, their videos and the pay gate. */
@RunWith(RobolectricTestRunner.class)
public class CourseListsTest extends LearnTest {
    /**
     * The toast shown when an unpaid user clicks a lesson past the first.
     */
    private static final String UNPAID = "请到\"我的\"里面支付数据流量教学费";

    @Test
    public void microListPagesToItsEndAndOnlyTheFirstLessonPlaysUnpaid() {
        MicroListActivity screen = Robolectric.buildActivity(MicroListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await("first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("主讲老师: 李老师", ((TextView) row(list, 0).findViewById(R.id.micro_author)).getText().toString());

        row(list, 9);
        // 10 rows, then 2 more: the second page ends the list at 12.
        await("second page", () -> list.getAdapter().getItemCount() == 12);
        row(list, 11);
        // After touching the last row and idling 500 ms, the count stays at 12, so no third page
        // is fetched.
        idle(500);
        assertEquals(12, list.getAdapter().getItemCount());

        // Row 1, the second lesson, is blocked: it gives a toast and starts no activity.
        row(list, 1).performClick();
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
        row(list, 0).performClick();
        // Row 0 plays unpaid; its intent carries a CourseParams with type and id, plus the title.
        Intent video = next(screen);
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        CourseParams params = (CourseParams) video.getSerializableExtra("courseParams");
        assertEquals("micro", params.getCourseType());
        assertEquals("1", params.getCourseId());
        assertEquals("微课·横的写法", video.getStringExtra("title"));
    }

    @Test
    public void lectureAndRecordingListsOpenTheirFirstVideo() {
        LogiciansListActivity lectures = Robolectric.buildActivity(LogiciansListActivity.class).setup().get();
        RecyclerView list = lectures.findViewById(R.id.recyclerview);
        // Both lists hold four items, and their video intents differ only in course type:
        // logicians and course.
        await("lectures", () -> list.getAdapter().getItemCount() == 4);
        row(list, 0).performClick();
        assertEquals("logicians", ((CourseParams) next(lectures).getSerializableExtra("courseParams")).getCourseType());

        RealtimeListAcitivity recordings = Robolectric.buildActivity(RealtimeListAcitivity.class).setup().get();
        RecyclerView list2 = recordings.findViewById(R.id.recyclerview);
        await("recordings", () -> list2.getAdapter().getItemCount() == 4);
        assertEquals("主讲老师: 陈老师", ((TextView) row(list2, 0).findViewById(R.id.realtime_author)).getText().toString());
        row(list2, 0).performClick();
        assertEquals("course", ((CourseParams) next(recordings).getSerializableExtra("courseParams")).getCourseType());
    }

    @Test
    public void gradeListPairsItsLessonsFreesOnlyTheFirstSearchesAndPagesAgainAfterTheSearch() {
        Intent start = new Intent(app, HardPenListActivity.class).putExtra("gradeId", "101").putExtra("title", "一年级");
        HardPenListActivity screen = Robolectric.buildActivity(HardPenListActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // the search header and five rows of two
        await("first page", () -> list.getAdapter().getItemCount() == 6);

        // Row 1 holds lessons one and two; the second one, in wrapper2, is blocked.
        row(list, 1).findViewById(R.id.item_hard_pen_wrapper2).performClick();
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());
        // Row 2's first lesson, the third lesson overall, starts nothing either.
        row(list, 2).findViewById(R.id.item_hard_pen_wrapper1).performClick();
        assertNull(next(screen));
        // Only the very first lesson plays, with type pen.
        row(list, 1).findViewById(R.id.item_hard_pen_wrapper1).performClick();
        Intent video = next(screen);
        assertEquals("pen", ((CourseParams) video.getSerializableExtra("courseParams")).getCourseType());
        assertEquals("一年级硬笔·人", video.getStringExtra("title"));

        // the second page, which the list asked for, has shown and been checked for more
        await("second page", () -> list.getAdapter().getItemCount() == 7);
        idle(500);
        // Row 0 is the search header; it opens the search screen with the hint text as content.
        row(list, 0).findViewById(R.id.ll_search_hint).performClick();
        Intent search = next(screen);
        assertEquals(MySearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("输入关键字", search.getStringExtra("content"));
        // The search screen's result is fed back by hand, as MySearchActivity would return it.
        shadowOf(screen).receiveResult(search, MySearchActivity.RESULT_SEARCH, new Intent().putExtra("text", "木"));
        // Two items remain: the header and one row holding the matching lesson.
        await("search rows", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("一年级硬笔·木", ((TextView) row(list, 1).findViewById(R.id.item_hard_pen_name1)).getText().toString());
        // The search text also replaces the header's hint.
        assertEquals("木", ((TextView) screen.findViewById(R.id.tv_search)).getText().toString());

        idle(500);
        // An empty search text returns the list to its paged state.
        shadowOf(screen).receiveResult(search, MySearchActivity.RESULT_SEARCH, new Intent().putExtra("text", ""));
        await("first page", () -> list.getAdapter().getItemCount() >= 6);
        // Touching row 5, the last row of the first page, is what brings the second page again.
        row(list, 5);
        // the second page: 水 and 日
        await("second page", () -> list.getAdapter().getItemCount() == 7);
    }
}
