/*
 * Tests MyPracticeActivity, which lists the server's writeRecords with a date row over each day's
 * characters. With the seed, the five rows are: date, character, character, date, character. Date
 * rows have view type 1. The tests open study and score screens from a character, delete by long
 * press, and search; before a list changes they idle so the list's delayed check for more pages
 * has already run.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.BimoWriterecord;
import com.fenronia.bimo.ui.activity.user.MyPracticeActivity;
import com.fenronia.bimo.ui.activity.user.ScoreRecordActivity;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My practice (writerecord/getArrayList): a date row over the day's characters, study, scores, delete. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends LearnTest {

    @Test
    public void practiceGridGroupsByDayAndOpensStudyAndScores() {
        MyPracticeActivity screen = Robolectric.buildActivity(MyPracticeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_practice);
        // two days, the later one with two characters, the earlier one with one
        await("rows", () -> list.getAdapter().getItemCount() == 5);
        // A date row shows its day as four digits, two digits and two digits joined by hyphens.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_item_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertEquals(1, list.getAdapter().getItemViewType(3));

        // Row 4 is the earlier day's character 永 (word 1); its glyph opens StudyActivity with the
        // record as a parcelable extra.
        row(list, 4).findViewById(R.id.iv_font).performClick();
        Intent study = next(screen);
        assertEquals(StudyActivity.class.getName(), study.getComponent().getClassName());
        BimoWriterecord record = study.getParcelableExtra("value");
        assertEquals("1", record.getWordId());
        assertEquals("永", record.getWordName());
        // The score area of the same row opens ScoreRecordActivity.
        row(list, 4).findViewById(R.id.ll_score).performClick();
        assertEquals(ScoreRecordActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void longPressAsksAndDeletesTheCharactersRecords() {
        MyPracticeActivity screen = Robolectric.buildActivity(MyPracticeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_practice);
        await("rows", () -> list.getAdapter().getItemCount() == 5);
        // the list's check for more, 200 ms after the page shows, has run
        idle(500);
        View font = row(list, 4).findViewById(R.id.iv_font);
        // A long press asks for confirmation in an AlertDialog, and the positive button confirms
        // the delete.
        font.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // only 天 is left
        await("rows left", () -> list.getAdapter().getItemCount() == 2);
        // Every record left on the server belongs to word 2, so all of 永's records were removed,
        // not only the pressed one.
        for (JsonElement e : server.state().getAsJsonArray("writeRecords")) {
            assertEquals("2", e.getAsJsonObject().get("wordId").getAsString());
        }
    }

    @Test
    public void searchKeepsOnlyTheMatchingCharacters() {
        MyPracticeActivity screen = Robolectric.buildActivity(MyPracticeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_practice);
        await("rows", () -> list.getAdapter().getItemCount() == 5);
        // the list's check for more, 200 ms after the page shows, has run
        idle(500);
        ((TextView) screen.findViewById(R.id.et_practice_search)).setText("天");
        screen.findViewById(R.id.btn_practice_search).performClick();
        await("search rows", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void clearingTheSearchPagesAgain() {
        for (int i = 0; i < 10; i++) {
            // Ten copies of the third seed record, each with its own createTime, bring the total
            // to 13 records.
            JsonObject record = server.state().getAsJsonArray("writeRecords").get(2).getAsJsonObject().deepCopy();
            record.addProperty("createTime", 1717100000000L + i);
            server.state().getAsJsonArray("writeRecords").add(record);
        }
        MyPracticeActivity screen = Robolectric.buildActivity(MyPracticeActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_my_practice);
        // 10 of the 13 records under three dates, the other 3 on the next page, which the list asks for
        await("both pages", () -> list.getAdapter().getItemCount() == 17);
        idle(500);
        ((TextView) screen.findViewById(R.id.et_practice_search)).setText("永");
        screen.findViewById(R.id.btn_practice_search).performClick();
        await("search rows", () -> list.getAdapter().getItemCount() == 4);
        // Scrolling to the end and idling lets any check for more pages run while the search is
        // active.
        row(list, 3);
        idle(500);
        ((TextView) screen.findViewById(R.id.et_practice_search)).setText("");
        screen.findViewById(R.id.btn_practice_search).performClick();
        await("first page", () -> list.getAdapter().getItemCount() >= 13);
        row(list, 12);
        await("second page", () -> list.getAdapter().getItemCount() == 17);
    }
}
